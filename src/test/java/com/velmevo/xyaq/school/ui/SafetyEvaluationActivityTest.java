/*
 * Tests the safety-evaluation flow: the paper list in SafetyEvaluationActivity, answering and
 * submitting a paper in SafeEvaluatingTestActivity, the TestResultActivity that follows, and the
 * read-only review of a taken paper. The helpers find pager pages by question text rather than
 * index, because a ViewPager only has some of its pages attached at a time. choose clicks an
 * option row the adapter builds on the spot, and text reads a TextView by id. The second test
 * checks that an expired paper opens nothing, and that choosing 继续答题 on a partly answered paper
 * sends no submission.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The new safety evaluation (pref is_new_evaluation = 1): papers, take one and submit, review one. */
@RunWith(RobolectricTestRunner.class)
public class SafetyEvaluationActivityTest {

    /** The attached page of the pager whose question starts with title. */
    static View page(ViewPager pager, String title) throws Exception {
        // A one-element array lets the lambda hand back the page it found.
        View[] found = new View[1];
        Backend.await(() -> {
            // Only the attached pages are searched, and the search repeats until a page with the
            // question appears.
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView t = pager.getChildAt(i).findViewById(R.id.answer_title);
                // startsWith is used because the question text runs on past the given opening
                // words.
                if (t != null && t.getText().toString().startsWith(title)) found[0] = pager.getChildAt(i);
            }
            return found[0] != null;
        });
        // If no page is found, the failure names the missing question.
        assertTrue("no page " + title, found[0] != null);
        return found[0];
    }

    static void choose(View page, int option) {
        ListView options = page.findViewById(R.id.examination_list);
        // The row is built with getView, so it does not depend on the list having been laid out.
        // The position and id are both option.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
    }

    /** Whether a TextView under v shows exactly text. */
    static boolean hasText(View v, String text) {
        // contentEquals compares the CharSequence exactly. The search then goes depth-first
        // through the children of any ViewGroup.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(View v, int id) {
        // The id must name a TextView under v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void takeAPaperAndReviewATakenOne() throws Exception {
        try (Backend backend = new Backend()) {
            // MeSteps.signedIn signs in with account id 88, which the paper list sends below.
            MeSteps.signedIn(backend);
            // 全部应用 → 安全评价 opens this screen (no extras) when is_new_evaluation is 1
            SafetyEvaluationActivity papers = Robolectric.buildActivity(SafetyEvaluationActivity.class).setup().get();
            // The activity's adapter field is read directly, and the test waits until all three
            // papers are loaded.
            assertTrue(Backend.await(() -> papers.adapter.getCount() == 3));
            assertEquals("88", SafetyPatrolActivityTest.field(backend, "/api/evaluating/index", "account_id"));
            assertEquals("1", SafetyPatrolActivityTest.field(backend, "/api/evaluating/index", "page"));
            ListView list = papers.findViewById(R.id.listView);
            // getView with a null convertView builds a fresh row, independent of what the ListView
            // has laid out.
            View first = papers.adapter.getView(0, null, list);
            assertEquals("消防安全知识测评", text(first, R.id.tv_title));
            assertEquals("有效期：永久", text(first, R.id.tv_time));
            assertEquals("2024-01-01 00:00:00~永久", text(papers.adapter.getView(1, null, list), R.id.tv_time));
            // The three rows show the three forms the validity line takes.
            assertEquals("截止日期：2030-12-31 23:59:59", text(papers.adapter.getView(2, null, list), R.id.tv_time));

            // take the first paper: both answers right, submit
            list.performItemClick(first, 0, 0);
            Intent take = shadowOf(papers).getNextStartedActivity();
            assertEquals("31", take.getStringExtra("id"));
            // isSubmit true opens a paper to be answered. A taken paper is opened with false, as
            // checked below.
            assertTrue(take.getBooleanExtra("isSubmit", false));
            SafeEvaluatingTestActivity test = Robolectric.buildActivity(SafeEvaluatingTestActivity.class, take).setup().get();
            ViewPager pager = test.findViewById(R.id.examination_pager);
            choose(page(pager, "发现火情"), 0);
            choose(page(pager, "电梯"), 1);
            test.findViewById(R.id.sub_test).performClick();
            MeSteps.tapInDialog("提交");
            // Wait until "right" is filled in. The two answer ids then show both questions were
            // right, and "error" is empty.
            assertTrue(Backend.await(() -> !SafetyPatrolActivityTest.field(backend, "/api/evaluating/submitTest", "right").isEmpty()));
            assertEquals("9001,9004", SafetyPatrolActivityTest.field(backend, "/api/evaluating/submitTest", "right"));
            assertEquals("", SafetyPatrolActivityTest.field(backend, "/api/evaluating/submitTest", "error"));
            assertEquals("31", SafetyPatrolActivityTest.field(backend, "/api/evaluating/submitTest", "evaluating_id"));
            // the result page opens once the answer is in
            Intent[] opened = new Intent[1];
            // The result screen starts only after the submit response. getNextStartedActivity
            // removes the intent from the queue, so the lambda keeps it in opened.
            assertTrue(Backend.await(() -> (opened[0] = shadowOf(test).getNextStartedActivity()) != null));
            Intent result = opened[0];
            assertEquals(TestResultActivity.class.getName(), result.getComponent().getClassName());
            TestResultActivity done = Robolectric.buildActivity(TestResultActivity.class, result).setup().get();
            // The ids are looked up on the whole window's decor view.
            assertEquals("通过", text(done.getWindow().getDecorView(), R.id.tvgood));
            assertEquals("20", text(done.getWindow().getDecorView(), R.id.tv_number));

            // review the second (taken) paper: score shown, no submit, my and the right answer
            list.performItemClick(papers.adapter.getView(1, null, list), 1, 1);
            Intent review = shadowOf(papers).getNextStartedActivity();
            assertFalse(review.getBooleanExtra("isSubmit", true));
            SafeEvaluatingTestActivity taken = Robolectric.buildActivity(SafeEvaluatingTestActivity.class, review).setup().get();
            View q2 = page(taken.findViewById(R.id.examination_pager), "电梯");
            assertEquals("评测得分：10", text(taken.getWindow().getDecorView(), R.id.tv_sum));
            // In review, the submit button is hidden.
            assertEquals(View.GONE, taken.findViewById(R.id.sub_test).getVisibility());
            assertEquals("您的答案：正确", text(q2, R.id.tv_safe_result));
            assertEquals("正确答案：错误", text(q2, R.id.tv_safe_result_true));
            assertEquals("本题得分：0分", text(q2, R.id.tv_safe_score));
        }
    }

    @Test
    public void unfinishedPaperIsNotSentAndPaperOutOfTimeDoesNotOpen() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // The only paper's begin and end times both lie in 2020.
            backend.answer("/api/evaluating/index", "{\"status\":1,\"data\":[{\"evaluating_id\":\"40\",\"evaluating_name\":\"过期试卷\","
                    + "\"begin_time\":\"2020-01-01 00:00\",\"end_time\":\"2020-02-01 00:00\",\"isPass\":0,\"isSaveTest\":0}]}");
            SafetyEvaluationActivity papers = Robolectric.buildActivity(SafetyEvaluationActivity.class).setup().get();
            assertTrue(Backend.await(() -> papers.adapter.getCount() == 1));
            ListView list = papers.findViewById(R.id.listView);
            list.performItemClick(papers.adapter.getView(0, null, list), 0, 0);
            // The expired paper starts no activity and shows a toast instead.
            assertEquals(null, shadowOf(papers).getNextStartedActivity());
            assertEquals("试卷答题时间已过期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            // The take intent is built by hand with the same extras the paper list sends.
            Intent take = new Intent(RuntimeEnvironment.getApplication(), SafeEvaluatingTestActivity.class)
                    .putExtra("id", "31").putExtra("isSubmit", true).putExtra("title", "消防安全知识测评");
            SafeEvaluatingTestActivity test = Robolectric.buildActivity(SafeEvaluatingTestActivity.class, take).setup().get();
            // Only the first question is answered, leaving the paper unfinished.
            choose(page(test.findViewById(R.id.examination_pager), "发现火情"), 1);
            test.findViewById(R.id.sub_test).performClick();
            // 继续答题 closes the dialog and keeps the paper open.
            MeSteps.tapInDialog("继续答题");
            Backend.await(() -> true);
            // None of the recorded requests went to submitTest.
            assertTrue(backend.requests().stream().noneMatch(r -> r.contains("submitTest")));
        }
    }
}
