package gms;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for Google Play services on the device (the Play services app is not served; Smart Lock's
 * saved passwords live in it): installs the packages com.google.android.gms and the Play Store carrying
 * the Play services signature that the client library checks, and answers the credentials service that
 * play-services-auth's {@code CredentialsClient} and {@code Auth.CredentialsApi} bind to, on the
 * credentials held here: request (the one saved password credential while auto sign-in is on; with
 * none, or where Play services would show its account picker, SIGN_IN_REQUIRED), save (replaces the
 * credential of that id, auto sign-in on again), delete and disable auto sign-in. The location service
 * accepts a connection and answers no calls (the app makes none through a connected client). The other
 * Play services APIs the app binds are answered API_UNAVAILABLE.
 */
public final class PlayServicesCredentials {
    private static final String SERVICE = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    private static final String CALLBACKS = "com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks";
    private static final String PACKAGE = "com.google.android.gms";

    /** The credentials saved for the app. */
    public final List<Credential> saved = new CopyOnWriteArrayList<>();
    private volatile boolean autoSignIn = true;

    private PlayServicesCredentials() {
    }

    /** Play services as installed on the device of the given application, with no credential saved. */
    public static PlayServicesCredentials install(Application app) {
        PlayServicesCredentials device = new PlayServicesCredentials();
        // the client library wants the Play Store beside Play services, signed alike
        for (String name : new String[] {PACKAGE, "com.android.vending"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            installed.versionCode = 230000000;
            installed.signatures = new Signature[] {new Signature(playServicesCertificate())};
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = name;
            installed.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        ComponentName component = new ComponentName(PACKAGE, PACKAGE + ".GmsService");
        shadowOf(app).setComponentNameAndServiceForBindService(component, device.broker(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            new Intent("com.google.android.gms.auth.api.credentials.service.START").setPackage(PACKAGE), component, device.broker(device.new CredentialsService()));
        // the location service is there on a device too: a client built with the location API connects
        // (the app makes no location calls through such a client)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            new Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage(PACKAGE), component, device.broker(service("com.google.android.gms.location.internal.IGoogleLocationManagerService")));
        return device;
    }

    /** The certificate the client library knows Play services by (the first of those it holds). */
    private static byte[] playServicesCertificate() {
        try {
            Field known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
            known.setAccessible(true);
            Object certificate = ((Object[]) known.get(null))[0];
            Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzf");
            bytes.setAccessible(true);
            return (byte[]) bytes.invoke(certificate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The broker a bound Play services service answers first: it hands out [service], or refuses. */
    private IGmsServiceBroker.Stub broker(Binder service) {
        return new IGmsServiceBroker.Stub() {
            @Override
            public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                if (service == null) callbacks.onPostInitComplete(ConnectionResult.API_UNAVAILABLE, null, null);
                else callbacks.onPostInitComplete(ConnectionResult.SUCCESS, service, null);
            }
        };
    }

    /** A service that names its interface and answers no calls. */
    private static Binder service(String descriptor) {
        Binder service = new Binder();
        service.attachInterface(null, descriptor);
        return service;
    }

    private final class CredentialsService extends Binder {
        CredentialsService() {
            attachInterface(null, SERVICE);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(SERVICE);
            IBinder callbacks = data.readStrongBinder();
            switch (code) {
                case 1: request(callbacks, read(data, CredentialRequest.CREATOR)); break;
                case 2: save(credentialIn(read(data, creator("zzy")))); answer(callbacks, CommonStatusCodes.SUCCESS); break;
                case 3: delete(credentialIn(read(data, creator("zzs")))); answer(callbacks, CommonStatusCodes.SUCCESS); break;
                case 4: autoSignIn = false; answer(callbacks, CommonStatusCodes.SUCCESS); break;
                default: return false;
            }
            if (reply != null) reply.writeNoException();
            return true;
        }
    }

    private void request(IBinder callbacks, CredentialRequest request) throws RemoteException {
        Credential found = null;
        int passwords = 0;
        for (Credential credential : saved) {
            if (credential.getAccountType() == null && request.isPasswordLoginSupported()) {
                passwords++;
                found = credential;
            }
        }
        boolean signIn = autoSignIn && passwords == 1;
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        write(data, new Status(signIn ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SIGN_IN_REQUIRED));
        write(data, signIn ? found : null);
        callbacks.transact(1, data, Parcel.obtain(), 0);
    }

    private void save(Credential credential) {
        delete(credential);
        saved.add(credential);
        autoSignIn = true;
    }

    private void delete(Credential credential) {
        saved.removeIf(held -> held.getId().equals(credential.getId()));
    }

    private static void answer(IBinder callbacks, int statusCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        write(data, new Status(statusCode));
        callbacks.transact(2, data, Parcel.obtain(), 0);
    }

    private static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** The client library's parcel that carries one credential (its save and delete requests). */
    private static Parcelable.Creator<?> creator(String holder) {
        try {
            return (Parcelable.Creator<?>) Class.forName("com.google.android.gms.internal.auth-api." + holder).getField("CREATOR").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Credential credentialIn(Object holder) {
        for (Field field : holder.getClass().getDeclaredFields()) {
            if (field.getType() == Credential.class) {
                try {
                    field.setAccessible(true);
                    return (Credential) field.get(holder);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no credential in " + holder);
    }
}
