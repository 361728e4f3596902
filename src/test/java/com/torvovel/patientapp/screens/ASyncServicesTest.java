package com.torvovel.patientapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.torvovel.patientapp.AppTest;
import com.torvovel.patientapp.appointment.SignedInPatient;
import com.torvovel.patientapp.service.MultimediaIntentService;
import com.torvovel.patientapp.services.sync.AuthenticatorService;
import com.torvovel.patientapp.services.sync.SyncService;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The services by which Android reaches the app's sync account and sync adapter. The
 * manifest registers each for its action with its XML (the account type the code's
 * addAccountExplicitly and getAuthTokenByFeatures name, the authority its requestSync names), and
 * each hands Android the binder of its part: the authenticator answers for the account that
 * registration adds, and a sync started through the sync binder runs the app's SyncAdapter.
 */
public class ASyncServicesTest extends AppTest {
    private static final String ACCOUNT_TYPE = "com.torvovel.patientapp.services.sync";
    private static final String AUTHORITY = "com.torvovel.patientapp.data.provider";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The service the manifest registers for this action, and the named attribute of its XML. */
    private String registered(String action, Class<?> service, String attribute) throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(action).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        ServiceInfo info = found.get(0).serviceInfo;
        assertEquals(service.getName(), info.name);
        XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt(action));
        while (xml.getEventType() != XmlPullParser.START_TAG) xml.next();
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", attribute);
    }

    /** The method of the binder's local interface with this name. */
    private static Method method(Object iface, String name) {
        for (Method m : iface.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void authenticatorServiceAnswersForTheSyncAccount() throws Exception {
        assertEquals(ACCOUNT_TYPE, registered("android.accounts.AccountAuthenticator", AuthenticatorService.class, "accountType"));
        SignedInPatient patient = new SignedInPatient("Meena");
        IBinder binder = Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator"));
        assertEquals("android.accounts.IAccountAuthenticator", binder.getInterfaceDescriptor());

        // the account manager asks it for the token of the account registration added, as
        // getAuthTokenByFeatures does; the callers take the account name from the answer
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Class<?> responseType = Class.forName("android.accounts.IAccountAuthenticatorResponse");
        Bundle[] answer = new Bundle[1];
        Object response = Proxy.newProxyInstance(responseType.getClassLoader(), new Class<?>[]{responseType}, (proxy, m, args) -> {
            if (m.getName().equals("onResult")) answer[0] = (Bundle) args[0];
            return null;
        });
        Object authenticator = binder.queryLocalInterface("android.accounts.IAccountAuthenticator");
        String name = String.valueOf(patient.torvovelId);
        method(authenticator, "getAuthToken").invoke(authenticator, response, new Account(name, ACCOUNT_TYPE), "Full access", new Bundle());
        assertEquals(name, answer[0].getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(name, answer[0].getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void syncStartedThroughTheSyncServiceRunsTheAppsSyncAdapter() throws Exception {
        assertEquals(ACCOUNT_TYPE, registered("android.content.SyncAdapter", SyncService.class, "accountType"));
        assertEquals(AUTHORITY, registered("android.content.SyncAdapter", SyncService.class, "contentAuthority"));
        SignedInPatient patient = new SignedInPatient("Meena");
        IBinder binder = Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter"));
        assertEquals("android.content.ISyncAdapter", binder.getInterfaceDescriptor());

        // Android starts a sync that requestSync asked for (a multimedia sync, as the image screens ask)
        CommanStoredPreferences.setSentenceBooleanPref(app, "MultiMedia", true);
        Bundle extras = new Bundle();
        extras.putString("syncType", "SyncRequested");
        extras.putString("module", "MultiMedia");
        extras.putInt("ptid", patient.patientId);
        extras.putString("doctorID", "101");
        Object adapter = binder.queryLocalInterface("android.content.ISyncAdapter");
        // the system's sync manager is the caller
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        method(adapter, "startSync").invoke(adapter, null, AUTHORITY, new Account(String.valueOf(patient.torvovelId), ACCOUNT_TYPE), extras);

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(100);
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the sync adapter ran", started);
        assertEquals(MultimediaIntentService.class.getName(), started.getComponent().getClassName());
    }
}
