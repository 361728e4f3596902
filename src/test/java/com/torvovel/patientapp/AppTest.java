package com.torvovel.patientapp;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the Robolectric tests: each test starts the app (GlobalClassKot, whose onCreate starts
 * Koin) again in the same JVM, so Koin is stopped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Android creates the manifest's providers as the app starts; Robolectric only on first use. */
    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.torvovel.patientapp.firebaseinitprovider");
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
        FirebaseApp.clearInstancesForTest();
    }
}
