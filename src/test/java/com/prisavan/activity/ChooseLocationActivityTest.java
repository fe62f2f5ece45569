/*
 * Drives the location picker end to end. It registers two search places and plants a GPS fix right
 * beside the first. It then opens the picker for a result and checks three things: it first shows
 * the nearby place, a search can replace that place, and confirming returns the chosen place's
 * name and coordinates in the result intent.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class ChooseLocationActivityTest {

    /**
     * Registers one search place with the given name, address and coordinates. Province and city
     * are fixed, so only the name and position tell the two places apart.
     */
    private static void place(String name, String address, double lat, double lng) {
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = address;
        poi.city = "杭州市";
        poi.location = new LatLng(lat, lng);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = "浙江省";
        detail.city = "杭州市";
        Places.add(poi, detail);
    }

    @Test
    public void locatesThenPicksASearchedPlace() throws Exception {
        AppRunner.prepare();
        AccountRoutes.createAccount("choose_loc", "pass1234", "王五", "13800000011", "hangzhou");
        Activity main = Journey.logIn("choose_loc", "pass1234");
        // Clearing first keeps places registered earlier out of the search, which the single-row
        // count below depends on.
        Places.clear();
        place("文化广场", "中山北路1号", 30.2770, 120.1650);
        place("武林广场", "体育场路2号", 30.2710, 120.1630);
        // The fix is 0.0001 degrees north and east of the first place but 0.0061 degrees of
        // latitude from the second, so the picker is expected to settle on the first.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2771);
        fix.setLongitude(120.1651);
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        main.startActivityForResult(new Intent(main, ChooseLocationActivity.class), 7);
        Activity choose = AppRunner.follow();
        TextView name = choose.findViewById(R.id.location_name);
        assertTrue(AppRunner.settleUntil(3000, () -> "文化广场".equals(name.getText().toString())));

        ((EditText) choose.findViewById(R.id.location_search_input)).setText("武林");
        // The query typed above matches only the second place's name, so exactly one result row is
        // expected.
        choose.findViewById(R.id.location_search).performClick();
        ListView results = choose.findViewById(R.id.location_result_list);
        assertTrue(AppRunner.settleUntil(3000, () -> results.getAdapter() != null && results.getAdapter().getCount() == 1));
        // Row 0 is clicked with a null view; the following 500 of settle time lets the name label
        // update before it is read.
        results.performItemClick(null, 0, 0);
        AppRunner.settle(500);
        assertEquals("武林广场", name.getText().toString());

        choose.findViewById(R.id.location_confirm).performClick();
        assertTrue(choose.isFinishing());
        ShadowActivity shadow = shadowOf(choose);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The coordinates come back as double extras and are compared within 1e-6 of the second
        // place's registered 30.2710 and 120.1630.
        Intent data = shadow.getResultIntent();
        assertEquals("武林广场", data.getStringExtra("locationName"));
        assertEquals(30.2710, data.getDoubleExtra("locationLat", 0), 1e-6);
        assertEquals(120.1630, data.getDoubleExtra("locationLng", 0), 1e-6);
    }
}
