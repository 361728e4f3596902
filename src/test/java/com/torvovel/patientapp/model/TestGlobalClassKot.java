package com.torvovel.patientapp.model;

import org.koin.core.context.GlobalContext;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application Robolectric runs in the tests (it takes "Test" + the manifest's application
 * class when there is one): GlobalClassKot as it is, with the Koin context that its onCreate starts
 * stopped after each test, since every test starts the app again in the same JVM.
 */
public class TestGlobalClassKot extends GlobalClassKot implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        GlobalContext.INSTANCE.stopKoin();
    }
}
