package com.torvovel.patientapp;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.torvovel.patientapp.data.provider.DbHelper;
import com.torvovel.patientapp.firebase.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;

/**
 * Base of the Robolectric tests: each test starts the app (GlobalClassKot, whose onCreate starts
 * Koin) again in the same JVM, so Koin is stopped after each test, and the process-wide singletons
 * built on that app (the database helper, the push service's sync adapter) are dropped: the next
 * app has its own data folder and preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Android creates the manifest's providers as the app starts; Robolectric only on first use. */
    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.torvovel.patientapp.firebaseinitprovider");
    }

    /**
     * A phone that is online: Robolectric's active network is connected but lacks the internet
     * capability, by which the landing screen would report no connection on every screen.
     */
    @Before
    public void goOnline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
        FirebaseApp.clearInstancesForTest();
    }

    @After
    public void dropAppSingletons() throws ReflectiveOperationException {
        Field instance = DbHelper.class.getDeclaredField("dbHelperInstance");
        instance.setAccessible(true);
        DbHelper helper = (DbHelper) instance.get(null);
        if (helper != null) helper.close();
        instance.set(null, null);
        Field adapter = MyFirebaseMessagingService.class.getDeclaredField("syncAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
    }
}
