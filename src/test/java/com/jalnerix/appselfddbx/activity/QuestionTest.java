/*
 * Tests the survey opened from the 服务 tab's H5 bridge: answering, the checks made before sending,
 * the score and prize, and topping up a phone with the prize. openSurvey opens the survey through
 * the bridge and waits for the questions and state to load, and answer taps options by their text.
 * A submission lands in the store's surveyAnswers, which the tests read back. The exchange screen
 * may top up only once, and a second attempt is refused. Further tests cover the
 * uncaught-exception handler, a failed fetch and a recycled row.
 */
package com.jalnerix.appselfddbx.activity;

import static com.jalnerix.appselfddbx.activity.ServiceCardTest.serviceTabJs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The survey from the 服务 tab's H5 page, its score and prize, and the phone top-up. */
public class QuestionTest extends AppTestBase {

    /**
     * 14 characters, which passes the 10-character minimum for suggestions.
     */
    private static final String SUGGESTION = "希望理赔流程再简单一些，谢谢";

    @Test
    public void fullSurveyIsScoredAndThePrizeIsToppedUpOnce() {
        logIn("1000001");
        Activity survey = openSurvey();
        assertTrue(visibleText(survey).contains("2. 报案电话是多少？ | 114 | 95999 | 10086"));
        assertTrue(visibleText(survey).contains("您对我们的服务有什么意见和建议？"));
        // One option for each of the three questions, all correct, so the stored score is 3.
        answer(survey, "停车并开启危险报警闪光灯", "95999", "全景、碰撞部位和双方车牌");
        type(survey, R.id.et_text, SUGGESTION);
        survey.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> visibleText(survey).contains("30元话费 | 去兑换"));
        JsonObject done = server.store().find("surveyAnswers", "imei", IMEI);
        assertEquals(3, done.get("score").getAsInt());
        assertEquals("张伟", done.get("surName").getAsString());
        // The options are stored as JSON mapping each question number to the letter chosen.
        assertEquals("{\"1\":\"A\",\"2\":\"B\",\"3\":\"C\"}", done.get("optionsjson").getAsString());

        survey.findViewById(R.id.bt_gocash).performClick();
        // peek leaves the intent queued for next(), and the copy is kept so a second exchange
        // screen can be started later.
        Intent toExchange = shadowOf(survey).peekNextStartedActivity();
        Activity prize = next();
        assertTrue(prize.findViewById(R.id.tv_endtime).isShown());
        prize.findViewById(R.id.imageView1).performClick();
        type(prize, R.id.editText_cash, "13912345678");
        prize.findViewById(R.id.bt_cofirmcash).performClick();
        // The screen finishes once the top-up is answered.
        waitUntil(prize::isFinishing);
        assertEquals("兑换成功，话费将充值到13912345678", ShadowToast.getTextOfLatestToast());
        // done is the store's own object, so it shows the server's change without a new lookup.
        assertEquals("1", done.get("winningState").getAsString());

        Activity again = start(new Intent(survey, QuestionMainActivity.class));
        waitUntil(() -> visibleText(again).contains("30元话费 | 已兑换"));
        // Reusing the kept intent opens a second exchange screen. The server refuses it, and the
        // stored number stays the first one.
        Activity second = start(toExchange);
        second.findViewById(R.id.imageView1).performClick();
        type(second, R.id.editText_cash, "13700000000");
        second.findViewById(R.id.bt_cofirmcash).performClick();
        waitUntil(second::isFinishing);
        assertEquals("奖品已兑换，不能重复领取", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", done.get("rchageMobileNo").getAsString());
    }

    @Test
    public void incompleteSurveyOrShortSuggestionIsNotSent() {
        Activity survey = openSurvey();
        // Only two of the three questions are answered, so nothing is sent.
        answer(survey, "先把车开回家", "114");
        type(survey, R.id.et_text, SUGGESTION);
        survey.findViewById(R.id.bt_submit).performClick();
        assertEquals("题目未答完，请继续答题", ShadowToast.getTextOfLatestToast());

        answer(survey, "只拍车牌");
        // The third question is now answered, but "很好" is 2 characters, below the 10 required.
        type(survey, R.id.et_text, "很好");
        survey.findViewById(R.id.bt_submit).performClick();
        assertEquals("您的意见和建议至少需要10个字哦", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server.
        assertTrue(server.store().list("surveyAnswers").isEmpty());
    }

    @Test
    public void allWrongAnswersWinNothing() {
        Activity survey = openSurvey();
        answer(survey, "等对方先处理", "10086", "只拍自己的车");
        type(survey, R.id.et_text, SUGGESTION);
        // Not logged in, so the name and phone are typed into the form.
        type(survey, R.id.et_customerName, "王芳");
        type(survey, R.id.et_customerPhone, "13600000003");
        survey.findViewById(R.id.bt_submit).performClick();
        waitUntil(() -> visibleText(survey).contains("未中奖"));
        assertFalse(survey.findViewById(R.id.bt_gocash).isShown());
    }

    /** The prize screen logs an uncaught exception and hands it on to the handler it found. */
    @Test
    public void prizeScreenHandsUncaughtExceptionsOn() throws InterruptedException {
        // The previous default handler is kept and restored in finally. Meanwhile a collecting
        // handler is installed before the screen starts, because the screen takes over whichever
        // handler it finds.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed.add(ex));
        try {
            start(intent(ExchangeResultActivity.class).putExtra("isWinning", false));
            Thread failing = new Thread(() -> {
                throw new IllegalStateException("broken");
            });
            failing.start();
            // join makes sure the thread has died and its exception has been handled before the
            // count is checked.
            failing.join();
            // Exactly one hand-on: the screen passed the exception to the collecting handler once.
            assertEquals(1, handed.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** A questionnaire that cannot be fetched is reported, not shown empty. */
    @Test
    public void aQuestionnaireThatCannotBeFetchedIsReported() {
        // With no questions in the store, the fetch fails and a toast reports it.
        server.store().object("survey").remove("questions");
        start(intent(QuestionMainActivity.class));
        waitUntil(() -> ShadowToast.showedToast("问卷获取失败，请检查网络状态"));
    }

    @Test
    public void aRecycledRowOfTheQuestionWithoutOptionsShowsNoOtherQuestion() {
        Activity survey = openSurvey();
        ListView list = survey.findViewById(R.id.listview_content);
        // Row 3 is drawn into row 0's view. Question 4 has no options, so both its title and its
        // option list must be cleared.
        View row = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_selectTitle)).getText().toString());
        assertNull(((ListView) row.findViewById(R.id.answer_listview)).getAdapter());
    }

    /** The H5 page of the 服务 tab opens the survey; it shows once questions and state are in. */
    private static Activity openSurvey() {
        // The H5 page passes page_wjdc to open the survey.
        serviceTabJs().startActivity("page_wjdc", "");
        Activity survey = next();
        // Waits for the third question, and for the "正在检查信息" text to be gone.
        waitUntil(() -> visibleText(survey).contains("3. 事故现场照片应当拍摄哪些内容？") && !visibleText(survey).contains("正在检查信息"));
        return survey;
    }

    /** Taps the named options. */
    private static void answer(Activity survey, String... options) {
        for (String option : options) {
            // Finds the tv_select text showing this option and taps its parent, the row that
            // handles the tap.
            View text = withText(survey.getWindow().getDecorView(), option, R.id.tv_select);
            ((View) text.getParent()).performClick();
        }
    }
}
