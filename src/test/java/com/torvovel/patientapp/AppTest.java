package com.torvovel.patientapp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the Robolectric tests: each test starts the app (GlobalClassKot, whose onCreate starts
 * Koin) again in the same JVM, so Koin is stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }
}
