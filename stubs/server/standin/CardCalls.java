// Stand-in for the insurer's server: the service-card, WeChat-share and survey calls.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Service cards, WeChat share records and the survey with its prize. */
class CardCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidManaServiceCardAction.getServiceCard", CardCalls::cards);
        calls.put("qAndroidManaServiceCardAction.changeServiceCardStatus", CardCalls::activate);
        calls.put("qAndroidShareActivityAction.saveShareActivity", CardCalls::share);
        routes.put("/report/html/DDTBUI/static/answerSurvey.html", CardCalls::questions);
        routes.put("/report/ajax_access/submit.json", CardCalls::survey);
    }

    /** The customer's service cards. */
    static JsonObject cards(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject card : c.store.all("serviceCards", "custNo", Store.str(c.customer(), "custNo"))) {
            list.add(card(card));
        }
        return Store.with("serviceCardList", list);
    }

    /** Activates an inactive card (status 2 → 3) for a year from today and returns it. */
    static JsonObject activate(Call c) {
        JsonObject card = c.store.find("serviceCards", "serialNo", c.str("serialNo"));
        if (card == null || !Store.str(card, "custNo").equals(Store.str(c.customer(), "custNo"))) {
            throw new StandInServer.Fail("未查询到该服务卡");
        }
        if (!"2".equals(Store.str(card, "status"))) {
            throw new StandInServer.Fail("该卡不是未激活状态，不能激活");
        }
        long now = System.currentTimeMillis();
        card.addProperty("status", "3");
        card.add("starDate", Store.date(now));
        card.add("endDate", Store.date(now + 365L * 24 * 3600 * 1000));
        JsonArray list = new JsonArray();
        list.add(card(card));
        return Store.with("serviceCardList", list);
    }

    private static JsonObject card(JsonObject card) {
        JsonObject copy = card.deepCopy();
        copy.remove("custNo");
        return copy;
    }

    /** Records a campaign shared to WeChat. */
    static JsonObject share(Call c) {
        if (c.str("activityCode").isEmpty()) {
            throw new StandInServer.Fail("活动编号不能为空");
        }
        JsonObject share = c.data.deepCopy();
        share.addProperty("time", System.currentTimeMillis());
        c.store.list("shares").add(share);
        return new JsonObject();
    }

    /** The survey's questions, without their right answers. */
    static String questions(Store store, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.object("survey").getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("answer");
            list.add(q);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer.toString();
    }

    /** T1880: type 1 the device's survey state, 2 submit and score the answers, 3 exchange the prize. */
    static String survey(Store store, Map<String, String> params) {
        JsonObject survey = store.object("survey");
        JsonObject req = new Gson().fromJson(params.getOrDefault("requestJson", "{}"), JsonObject.class);
        JsonObject done = store.find("surveyAnswers", "imei", Store.str(req, "imei"));
        String type = Store.str(req, "type");
        if (!"T1880".equals(params.get("transCode")) || !Store.str(survey, "activityCode").equals(Store.str(req, "activityCode"))) {
            return body("0", "活动不存在或已结束", null);
        }
        if ("1".equals(type)) {
            return done == null ? body("1", "", null) : body("6", "", prize(done));
        }
        if ("2".equals(type)) {
            if (done != null) {
                return body("3", "您已参与过本次问卷", null);
            }
            JsonObject options = new Gson().fromJson(Store.str(req, "optionsjson"), JsonObject.class);
            JsonArray questions = survey.getAsJsonArray("questions");
            int score = 0;
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                String given = Store.str(options, String.valueOf(i + 1));
                if ("1".equals(Store.str(q, "type")) && given.isEmpty()) {
                    return body("0", "问卷未答完，请答完全部题目", null);
                }
                score += q.has("answer") && Store.str(q, "answer").equals(given) ? 1 : 0;
            }
            done = new JsonObject();
            for (String key : new String[]{"imei", "activityCode", "surName", "surMobile", "optionsjson", "suggestjson"}) {
                done.addProperty(key, Store.str(req, key));
            }
            done.addProperty("score", score);
            for (JsonElement p : survey.getAsJsonArray("prizes")) {
                if (score >= p.getAsJsonObject().get("score").getAsInt()) {
                    done.addProperty("winningName", Store.str(p.getAsJsonObject(), "winningName"));
                    done.addProperty("winningDesc", Store.str(p.getAsJsonObject(), "winningDesc"));
                    done.addProperty("winningState", "0");
                    break;
                }
            }
            store.list("surveyAnswers").add(done);
            return body("6", "", prize(done));
        }
        if (done == null || prize(done) == null) {
            return body("0", "您没有可兑换的奖品", null);
        }
        if (!"0".equals(Store.str(done, "winningState"))) {
            return body("0", "奖品已兑换，不能重复领取", null);
        }
        done.addProperty("winningState", "1");
        done.addProperty("rchageMobileNo", Store.str(req, "rchageMobileNo"));
        return body("1", "兑换成功，话费将充值到" + Store.str(req, "rchageMobileNo"), null);
    }

    /** The device's prize as the app's WinningInfoVO reads it, null when none was won. */
    private static JsonObject prize(JsonObject done) {
        if (!done.has("winningName")) {
            return null;
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"activityCode", "winningName", "winningDesc", "winningState"}) {
            info.addProperty(key, Store.str(done, key));
        }
        info.addProperty("userName", Store.str(done, "surName"));
        return info;
    }

    private static String body(String code, String mes, JsonObject winningInfo) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("mes", mes);
        body.addProperty("sign", "");
        body.add("winningInfo", winningInfo);
        JsonObject answer = new JsonObject();
        answer.add("responseBody", body);
        return answer.toString();
    }
}
