/*
 * Checks the group chat screens against a Backend after SafetyPatrolActivityTest's sign-in. One
 * test goes from group info to the member list, where the owner comes first and a tap opens that
 * member's profile; another picks a person from the grouped contact list and reads the result
 * intent; the last opens the message tab's group list on MainActivity and calls a member after
 * confirming a dialog. Rows of expandable lists are reached by flat position, so which group is
 * expanded before each lookup decides which child is meant.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Group info, its members with the owner first, and picking a person. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberActivityTest {

    @Test
    public void groupInfoOpensMembers() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDataActivity.class).putExtra("id", "@TGS#group1");
            GroupDataActivity info = Robolectric.buildActivity(GroupDataActivity.class, intent).setup().get();
            info.findViewById(R.id.layout_group_member).performClick();
            Intent membersIntent = shadowOf(info).getNextStartedActivity();
            assertEquals(GroupMemberActivity.class.getName(), membersIntent.getComponent().getClassName());
            // Only the presence of the group id extra is checked, not its value.
            assertTrue(membersIntent.getExtras().containsKey("txim_groupid"));

            GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, membersIntent).setup().get();
            ListView list = members.findViewById(R.id.base_listview);
            // Rows are read only after both members are listed.
            assertTrue(Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
            assertEquals("2001", SafetyPatrolActivityTest.field(backend, "/index.php/Api/TencentIm/get_member.html", "account_id"));
            // The title carries the member count, here 2.
            assertEquals("群成员(2人)", ((TextView) members.findViewById(R.id.title_txt)).getText().toString());
            View owner = SafetyPatrolActivityTest.row(list, 0);
            assertEquals("群主", ((TextView) owner.findViewById(R.id.tv_item_type)).getText().toString());
            assertEquals("王校长", ((TextView) owner.findViewById(R.id.tv_item_title)).getText().toString());
            // Row 1 is the member after the owner; clicking it opens their profile with their id.
            list.performItemClick(SafetyPatrolActivityTest.row(list, 1), 1, 0);
            Intent profile = shadowOf(members).getNextStartedActivity();
            assertEquals(FriendsDetailActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("lils", profile.getStringExtra("id"));
        }
    }

    @Test
    public void pickingAPersonReturnsTheirNumber() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            GroupPersonActivity pick = Robolectric.setupActivity(GroupPersonActivity.class);
            ExpandableListView list = pick.findViewById(R.id.orz_listview);
            assertTrue(Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2));
            // Expanding only group 1 makes flat position 2 its first child, since positions 0 and
            // 1 are the two group headers.
            list.expandGroup(1);
            SafetyPatrolActivityTest.row(list, 2).findViewById(R.id.list_item_friends).performClick();
            ShadowActivity shadow = shadowOf(pick);
            // Picking a person finishes with RESULT_OK and puts name, id and phone on the result
            // intent.
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("李老师", shadow.getResultIntent().getStringExtra("name"));
            assertEquals("1003", shadow.getResultIntent().getStringExtra("id"));
            assertEquals("13800000003", shadow.getResultIntent().getStringExtra("phone"));
        }
    }

    @Test
    public void myGroupsTabListsMembersAndCallsOne() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            android.widget.LinearLayout tabs = main.findViewById(R.id.main_tabs);
            assertTrue(SafetyPatrolActivityTest.click(tabs, "消息"));
            // Waits for the tab's recording button to exist before clicking it; the return value
            // is not checked.
            Backend.await(() -> main.findViewById(R.id.rb_recording) != null);
            main.findViewById(R.id.rb_recording).performClick();
            ExpandableListView list = main.findViewById(R.id.orz_listview);
            assertTrue(Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2));
            // The group list request carries the signed-in user id as PID.
            assertEquals("1001", SafetyPatrolActivityTest.field(backend, "/api/user/groupList", "PID"));
            list.expandGroup(0);
            // With group 0 expanded, flat position 2 is its second child, whose call button is
            // pressed.
            SafetyPatrolActivityTest.row(list, 2).findViewById(R.id.btn_call_friend).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("拨打陈副校长电话", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
            dialog.findViewById(R.id.txt_sure).performClick();
            // Confirming the dialog starts a dial intent with a tel: URI for that member's number.
            assertEquals("tel:13800000002", shadowOf(main).getNextStartedActivity().getDataString());
        }
    }
}
