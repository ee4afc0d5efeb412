/*
 * Robolectric tests for DangerEvaluateActivity, the rating screen for a hazard. The first test
 * reaches it from the detail screen of a status "6" hazard, posts a rating, and hands the result
 * back so the detail button changes. The second test opens it directly with is_rate "1", where it
 * loads a saved rating and shows it read-only. That rating comes from the Backend's own answer,
 * since the test registers none.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.DangerDetailActivityTest.DETAIL;
import static com.velmevo.xyaq.school.ui.DangerDetailActivityTest.detail;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TagFlowLayout;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rate a handled hazard, and read the rating back. */
@RunWith(RobolectricTestRunner.class)
public class DangerEvaluateActivityTest {

    /**
     * Follows a rating from the detail screen's button through to the saved form.
     */
    @Test
    public void ratesAnAcceptedHazardFromItsDetail() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Status "6" with is_captain 1 makes the detail submit button offer a rating.
            backend.answer(DETAIL, detail("6", 1, "22", "0", ""));
            DangerDetailActivity detail = DangerDetailActivityTest.open("0");
            Button rate = detail.findViewById(R.id.btn_submit);
            assertEquals("评价隐患", rate.getText().toString());
            rate.performClick();
            // The rating screen is started for a result, so its intent is taken from the
            // started-for-result record.
            Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
            assertEquals("101", intent.getStringExtra("id"));
            // is_rate is passed through from the model open("0") built, as a string extra.
            assertEquals("0", intent.getStringExtra("is_rate"));

            // The captured intent is reused as is to build the rating screen.
            DangerEvaluateActivity activity = Robolectric.buildActivity(DangerEvaluateActivity.class, intent).setup().get();
            ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(5);
            TagFlowLayout tags = activity.findViewById(R.id.flowLayout);
            // The tag layout holds eight tags before any is touched.
            assertEquals(8, tags.getChildCount());
            tags.getChildAt(0).performClick();
            tags.getChildAt(2).performClick();
            tags.getChildAt(5).performClick();
            // A second tap on tag 5 deselects it, leaving tags 0 and 2 selected.
            tags.getChildAt(5).performClick();
            assertTrue(tags.getChildAt(2).isSelected());
            assertFalse(tags.getChildAt(5).isSelected());
            ((EditText) activity.findViewById(R.id.tv_remark)).setText("处理及时");
            activity.findViewById(R.id.btn_submit).performClick();

            assertTrue(Backend.await(activity::isFinishing));
            JSONObject form = sent(backend, "/index.php/Api/danger/saverate.html");
            assertEquals("101", form.getString("id"));
            assertEquals("5", form.getString("rate_score"));
            // fast_rate joins the labels of the selected tags in tag order, each followed by ";",
            // so two tags give "a;b;" with a trailing separator.
            assertEquals("处理速度快;很负责;", form.getString("fast_rate"));
            assertEquals("处理及时", form.getString("rate_remark"));

            // Handing RESULT_OK back to the detail screen switches its button from rating to
            // viewing the rating.
            shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
            assertEquals("查看隐患评价", rate.getText().toString());
        }
    }

    /**
     * Checks that a rated hazard's rating is shown and cannot be changed.
     */
    @Test
    public void aRatedHazardShowsItsRatingReadOnly() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangerEvaluateActivity.class)
                    .putExtra("id", "101").putExtra("is_rate", "1");
            DangerEvaluateActivity activity = Robolectric.buildActivity(DangerEvaluateActivity.class, intent).setup().get();
            EditText remark = activity.findViewById(R.id.tv_remark);
            // The saved remark appears with a prefix once the rating detail answer arrives, so
            // this wait also marks the load as done.
            assertTrue(Backend.await(() -> remark.getText().toString().equals("评价:处理及时")));
            // No submit in read-only mode.
            assertEquals(View.GONE, activity.findViewById(R.id.btn_submit).getVisibility());
            // Four stars come from the saved rating.
            assertEquals(4f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0f);
            TagFlowLayout tags = activity.findViewById(R.id.flowLayout);
            // The saved tags select positions 0 and 2.
            assertEquals(new HashSet<>(Arrays.asList(0, 2)), tags.getSelectedList());
            assertTrue(tags.getChildAt(2).isSelected());
            // Tapping another tag leaves the selection unchanged, because the layout is read-only
            // here.
            tags.getChildAt(1).performClick();
            assertEquals(new HashSet<>(Arrays.asList(0, 2)), tags.getSelectedList());
            // The rating detail request carried the hazard id from the intent.
            assertEquals("101", sent(backend, "/index.php/Api/danger/ratedetail.html").getString("id"));
        }
    }
}
