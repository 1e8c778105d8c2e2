/*
 * Adds two user apps and one system app with known sizes, opens SoftWareManager and checks the
 * user list, its count and its total size, then checks the same after switching to system apps.
 */
package com.monitor.sweet.meme.monitorcleaner.view.activity.appmanager;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.monitor.sweet.meme.monitorcleaner.R;
import com.monitor.sweet.meme.monitorcleaner.TestSupport;
import com.monitor.sweet.meme.monitorcleaner.tools.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SoftWareManagerTest {
    private static final long MB = 1024 * 1024;

    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((AppInfo) adapter.getItem(i)).getAppName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void listsUserAppsThenSystemAppsWithCountAndSize() throws Exception {
        TestSupport.addPackage("com.example.notes", false, MB, 9 * MB);
        TestSupport.addPackage("com.example.game", false, 0, 20 * MB);
        TestSupport.addPackage("com.example.settings", true, 0, 4 * MB);

        SoftWareManager screen = Robolectric.buildActivity(SoftWareManager.class).setup().get();
        ListView list = screen.findViewById(R.id.user_listview);
        TextView count = screen.findViewById(R.id.app_count);
        TextView occupied = screen.findViewById(R.id.app_occupied);
        // The list is filled off the main thread; waitFor runs the looper until an adapter has
        // been set.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Only the two user apps, named by the package names addPackage uses as labels.
        assertEquals("com.example.notes com.example.game", names(list.getAdapter()));
        assertEquals("2", count.getText().toString());
        // The occupied total is cache + code over both user apps: (1 + 9) + (0 + 20) = 30 MB.
        assertEquals(StorageUtil.convertStorage(30 * MB), occupied.getText().toString());

        // The switch takes effect at once: list, count and size are checked with no waiting.
        screen.findViewById(R.id.system_app_btn).performClick();
        assertEquals("com.example.settings", names(list.getAdapter()));
        assertEquals("1", count.getText().toString());
        // The one system app has 0 + 4 = 4 MB.
        assertEquals(StorageUtil.convertStorage(4 * MB), occupied.getText().toString());
    }
}
