/*
 * Tests several library pieces in isolation. These are the interface-token check in BinderStub,
 * location updates and their cleanup in LocationClient, result delivery by CallbackHub, the
 * SessionData parcel round trip, and the type-based choice in Setting.of.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.FusedLocationService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBinderChecksTheTokenOfUserCodesAndPassesFrameworkCodesOn() throws Exception {
        List<Integer> handled = new ArrayList<>();
        // The subclass records each code it receives. List.add returns true, so each handled call
        // reports true.
        BinderStub stub = new BinderStub("unnamed.IService") {
            @Override
            protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                return handled.add(code);
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("unnamed.IService");
        // Rewinds the parcel so onTransact reads the token from the start.
        data.setDataPosition(0);
        assertTrue(stub.onTransact(5, data, Parcel.obtain(), 0));

        Parcel wrong = Parcel.obtain();
        wrong.writeInterfaceToken("unnamed.IOther");
        wrong.setDataPosition(0);
        // The AssertionError lies outside the caught type, so the test fails if the mismatched
        // token is accepted.
        try {
            stub.onTransact(6, wrong, Parcel.obtain(), 0);
            throw new AssertionError("a wrong token must throw");
        } catch (SecurityException expected) {
        }

        Parcel reply = Parcel.obtain();
        // The interface query is answered by the stub itself, writing its descriptor into the
        // reply. It never reaches handleTransaction, as the final list shows.
        assertTrue(stub.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals("unnamed.IService", reply.readString());
        // This code lies above IBinder.LAST_CALL_TRANSACTION (0x00ffffff). Sent with an empty
        // parcel that carries no token, it still reaches handleTransaction.
        assertTrue(stub.onTransact(16777216, Parcel.obtain(), Parcel.obtain(), 0));
        assertEquals(List.of(5, 16777216), handled);
    }

    private static Location at(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Stamps the fix with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void theLocationClientReadsRequestsAndRemovesUpdatesAndCleansUpOnDisconnect() throws Exception {
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        List<Bundle> connected = new ArrayList<>();
        LocationClient client = new LocationClient(app, getMainLooper(), connected::add, null, "client", null);
        // Disconnecting before any connect logs nothing under the client's tag.
        client.disconnect();
        assertTrue(ShadowLog.getLogsForTag("LocationClientImpl").isEmpty());
        // Connecting calls the connected callback once.
        client.connect();
        assertEquals(1, connected.size());
        shadowOf(device).simulateLocation(at(48.1));
        assertEquals(48.1, client.getLastLocation().getLatitude(), 0);

        List<Location> heard = new ArrayList<>();
        List<ResultValue> results = new ArrayList<>();
        ListenerHolder<LocationListener> listener = new ListenerHolder<>(heard::add);
        // An interval of 0 asks for every fix. The result callback records one status for this
        // request.
        client.requestLocationUpdates(LocationRequest.create().setInterval(0), listener, results::add);
        shadowOf(device).simulateLocation(at(48.2));
        // Fixes reach the listener through the main looper, so it must be idled before checking.
        shadowOf(getMainLooper()).idle();
        assertEquals(48.2, heard.get(0).getLatitude(), 0);
        client.removeLocationUpdates(listener.getListenerKey(), results::add);
        shadowOf(device).simulateLocation(at(48.3));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, heard.size());
        // Two statuses in all, one for the request and one for the removal, which succeeded. The
        // listener kept only the fix from before removal.
        assertEquals(2, results.size());
        assertEquals(ResultValue.SUCCESS, results.get(1).statusCode);

        // A null result callback is accepted.
        client.requestLocationUpdates(LocationRequest.create().setInterval(0), listener, null);
        // Disconnecting also drops this request, so the later fix reaches no one.
        client.disconnect();
        assertFalse(client.isConnected());
        shadowOf(device).simulateLocation(at(48.4));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, heard.size());
    }

    @Test
    public void aResultIsDeliveredThroughTheServiceOrCompletedWithNull() {
        List<ResultValue> results = new ArrayList<>();
        FusedLocationService service = new FusedLocationService(app);
        new CallbackHub(service).requestResult(results::add);
        // While the service runs, the hub delivers a SUCCESS result.
        assertEquals(ResultValue.SUCCESS, results.get(0).statusCode);
        service.shutdown();
        // After shutdown the hub completes with null rather than a result.
        new CallbackHub(service).requestResult(results::add);
        assertNull(results.get(1));
    }

    private static SessionData roundTrip(SessionData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds so CREATOR reads the fields from the start, in the order they were written.
        parcel.setDataPosition(0);
        return SessionData.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void sessionDataComesBackFromItsParcel() {
        Bundle extras = new Bundle();
        extras.putString("device", "phone");
        SessionData back = roundTrip(new SessionData(10L, 20L, true, "me@example.com", "com.example", "tok", extras));
        assertEquals(10L, back.startTime);
        assertEquals(20L, back.endTime);
        assertTrue(back.enabled);
        assertEquals("me@example.com", back.accountName);
        assertEquals("com.example", back.packageName);
        assertEquals("tok", back.token);
        assertEquals("phone", back.extras.getString("device"));

        // Null strings and a null Bundle come back as null.
        SessionData empty = roundTrip(new SessionData(1L, 2L, false, null, null, null, null));
        assertNull(empty.accountName);
        assertNull(empty.token);
        assertNull(empty.extras);
        // endTime is still right after the nulls, so nulls do not shift the fields that follow.
        assertEquals(2L, empty.endTime);
    }

    @Test
    public void eachSettingTypeGetsItsSubclass() {
        // Setting.of picks the subclass from the value's runtime type; the boolean is boxed to
        // Boolean.
        assertTrue(Setting.of("name", "value") instanceof StringSetting);
        assertTrue(Setting.of("count", Integer.valueOf(1)) instanceof IntSetting);
        assertTrue(Setting.of("on", true) instanceof BooleanSetting);
        assertTrue(Setting.of("ratio", Float.valueOf(0.5f)) instanceof FloatSetting);
        assertTrue(Setting.of("time", Long.valueOf(2L)) instanceof LongSetting);
    }
}
