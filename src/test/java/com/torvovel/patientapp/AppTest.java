package com.torvovel.patientapp;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.torvovel.patientapp.data.provider.DbHelper;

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
        closeDatabase();
    }

    /** The app's database helper is a static singleton; the next test's app starts without it, as a new process would. */
    private static void closeDatabase() {
        try {
            java.lang.reflect.Field shared = DbHelper.class.getDeclaredField("dbHelperInstance");
            shared.setAccessible(true);
            DbHelper helper = (DbHelper) shared.get(null);
            if (helper != null) helper.close();
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
