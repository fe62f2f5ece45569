package com.prisavan.load;

import static org.junit.Assert.assertEquals;

import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Names resolve to the app's own ids once the lookups know the app. */
    @Test
    public void namesResolveToTheAppsIds() {
        ResourceIds.init(RuntimeEnvironment.getApplication());
        assertEquals(R.layout.regist, ResourceIds.layoutId("regist"));
        assertEquals(R.id.regist_btn, ResourceIds.viewId("regist_btn"));
    }
}
