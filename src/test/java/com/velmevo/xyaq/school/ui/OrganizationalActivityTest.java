/*
 * Checks the organisation screen against a local Backend. After sign-in it waits for the two
 * groups to load and calls a member through the confirm dialog. It then opens search, runs a name
 * query and taps the single hit to reach that person's profile. The search screen is built from
 * the intent the organisation screen started. Each request's fields are read back from the backend
 * log with SafetyPatrolActivityTest helpers.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.SearchEditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The organisation chart, calling a member, searching people and opening a profile. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationalActivityTest {

    @Test
    public void callsTheTappedMemberAndSearchesPeople() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            OrganizationalActivity org = Robolectric.setupActivity(OrganizationalActivity.class);
            ExpandableListView list = org.findViewById(R.id.orz_listview);
            // The chart loads asynchronously, and rows can only be expanded and indexed once both
            // groups are in the adapter.
            assertTrue(Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2));
            assertEquals("1001", SafetyPatrolActivityTest.field(backend, "/api/enterprise/getEnterpriseList", "PID"));

            // second member of 校领导: 陈副校长
            list.expandGroup(0);
            // With group 0 open, row 0 is its header, so row 2 is the group's second member.
            SafetyPatrolActivityTest.row(list, 2).findViewById(R.id.btn_call_friend).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("拨打陈副校长电话", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
            // The dial intent is only started after confirming in the dialog. ACTION_DIAL opens
            // the dialer with the number filled in rather than placing the call.
            dialog.findViewById(R.id.txt_sure).performClick();
            Intent dial = shadowOf(org).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800000002", dial.getDataString());

            org.findViewById(R.id.layout_hint).performClick();
            // Moving the main looper forward 500 ms of fake time lets any delayed start posted by
            // the tap run before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent searchIntent = shadowOf(org).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());

            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
            SearchEditText edit = search.findViewById(R.id.ed_search);
            edit.setText("李");
            // The query is sent on the search editor action, not while typing, so setting the text
            // alone would send nothing.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ListView found = search.findViewById(R.id.base_listview);
            // The adapter is checked for null first because it may not be set until the results
            // arrive.
            assertTrue(Backend.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
            assertEquals("李", SafetyPatrolActivityTest.field(backend, "/api/enterprise/userSearch", "name"));
            found.performItemClick(SafetyPatrolActivityTest.row(found, 0), 0, 0);
            Intent profile = shadowOf(search).getNextStartedActivity();
            assertEquals(FriendsDetailActivity.class.getName(), profile.getComponent().getClassName());
            // The profile receives the hit's name and id as string extras.
            assertEquals("李老师", profile.getStringExtra("name"));
            assertEquals("lils", profile.getStringExtra("id"));
        }
    }
}
