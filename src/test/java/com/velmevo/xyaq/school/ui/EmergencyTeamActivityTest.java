/*
 * Checks the drill's team screen, opened from layout_5 on the drill, which lists a group header
 * followed by that group's members. The row helper scrolls a RecyclerView and waits until the
 * holder for a position is bound, because off-screen rows have no holder. Tapping a member's call
 * icon asks for confirmation first. A member with a number then produces an ACTION_DIAL intent for
 * that number; one without a number gets a toast and no intent.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Call a team member; the number dialled is the member's. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTeamActivityTest {

    /**
     * findViewHolderForAdapterPosition returns null until the row is laid out, so the position is
     * scrolled into view and polled. If Backend.await gives up, the final lookup is null and the
     * caller fails with a NullPointerException.
     */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void callsTheTeamMember() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "1"));
            ActivityController<EmergencyActivityNew> drill = EmeSteps.drill(backend, null);
            Intent open = EmeSteps.open(drill.get(), R.id.layout_5, EmergencyTeamActivity.class);

            EmergencyTeamActivity team = Robolectric.buildActivity(EmergencyTeamActivity.class, open).setup().get();
            RecyclerView list = team.findViewById(R.id.recyclerView);
            // One group header and its two members
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("疏散引导组", text(row(list, 0), R.id.tv_group_title));
            View wang = row(list, 1);
            assertEquals("王老师", text(wang, R.id.tv_name));
            assertEquals("13800000001", text(wang, R.id.tv_phone));

            wang.findViewById(R.id.iv_call).performClick();
            // The call icon only opens a confirmation dialog; nothing is dialled until 确定 is
            // tapped, which is why the dial intent is read afterwards.
            MeSteps.tapInDialog("确定");
            Intent dial = shadowOf(team).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The data is the tel: scheme followed by the same digits shown in tv_phone.
            assertEquals("tel:13800000001", dial.getDataString());

            // A member without a number: nothing is dialled
            row(list, 2).findViewById(R.id.iv_call).performClick();
            MeSteps.tapInDialog("确定");
            // Null here means nothing started after the earlier dial intent was consumed by
            // getNextStartedActivity.
            assertNull(shadowOf(team).getNextStartedActivity());
            assertEquals("用户未设置联系方式", ShadowToast.getTextOfLatestToast());
            drill.destroy();
        }
    }
}
