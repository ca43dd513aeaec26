// Stand-in for the insurer's server: the claim calls (reports, rescue, survey photos, claim detail, documents, rating).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Claims: reports, rescue, survey photos, claim detail, assessment sheet, documents, rating. */
class ClaimCalls {

    /** Survey pages a self-survey needs (page 7 may stay empty). */
    static final Set<String> SURVEY_PAGES = new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "6", "8"));

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidPolicyClaim.getReportList", ClaimCalls::closedClaims);
        calls.put("qAndroidReportEvaluation.reportEvaluation", ClaimCalls::rate);
        calls.put("qAndroidGetClaimInfo.getClaimInfo", ClaimCalls::detail);
        calls.put("qAndroidCertainPrint.getCertainPrint", c -> part(claim(c, c.str("registNo")), "certainPrintList"));
        calls.put("qAndroidsubmitRpt.submitRpt", ClaimCalls::report);
        calls.put("qAndroiduploadPic.pdaUploadPic", ClaimCalls::upload);
        calls.put("qAndroidSendPicMail.sendPicMail", ClaimCalls::submitMaterials);
    }

    static JsonObject claim(Call c, String registNo) {
        JsonObject claim = c.store.find("claims", "registNo", registNo);
        if (claim == null) {
            throw new StandInServer.Fail("未查询到案件信息");
        }
        return claim;
    }

    static JsonObject part(JsonObject claim, String key) {
        return Store.with(key, claim.get(key));
    }

    /** The closed claims on the listed policies, rated or not. */
    static JsonObject closedClaims(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.data.getAsJsonArray("statusSearchList")) {
            for (JsonObject claim : c.store.all("claims", "policyNo", Store.str(e.getAsJsonObject(), "policyNo"))) {
                if (PolicyCalls.CLOSED.contains(Store.str(claim, "certifyStatus"))) {
                    list.add(PolicyCalls.accident(claim));
                }
            }
        }
        return Store.with("accidentList", list);
    }

    /** Stores the rating (status 1..3) of a closed, not yet rated claim. */
    static JsonObject rate(Call c) {
        JsonObject claim = claim(c, c.str("registNo"));
        if (!PolicyCalls.CLOSED.contains(Store.str(claim, "certifyStatus"))) {
            throw new StandInServer.Fail("案件尚未结案，暂不能评价");
        }
        if (!"0".equals(Store.str(claim, "status"))) {
            throw new StandInServer.Fail("该案件已评价");
        }
        for (String key : new String[]{"status", "describe", "remark", "userCode"}) {
            claim.addProperty(key, c.str(key));
        }
        return new JsonObject();
    }

    /**
     * Flag 2: the claim's status and amounts. Flag 1: the document types still wanted, also nested as
     * result/data because ClaimMaterialsAdded parses the data as a whole answer.
     */
    static JsonObject detail(Call c) {
        JsonObject claim = claim(c, c.str("registNo"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"registNo", "registNoEncrypt", "nodeName", "certifyStatus", "carLoss", "propertyLoss",
                "personFeeLoss", "sumDutyPaid", "sumNoDutyFee", "sumPaid", "description", "carLossList", "propertyLossList",
                "personFeeLossList"}) {
            data.add(key, claim.get(key));
        }
        data.addProperty("carLossSize", claim.getAsJsonArray("carLossList").size());
        JsonArray types = new JsonArray();
        for (JsonElement name : claim.getAsJsonArray("materials")) {
            JsonObject type = new JsonObject();
            type.add("imageType", name);
            types.add(type);
        }
        data.add("certificationList", types);
        JsonObject result = new JsonObject();
        result.addProperty("code", "1");
        result.addProperty("message", "");
        data.add("result", result);
        data.add("data", part(data, "certificationList"));
        return data;
    }

    /** A report (submitFlag 0) opens a self-survey claim on the customer's policy; a rescue (1) is logged. */
    static JsonObject report(Call c) {
        JsonObject policy = c.store.find("policies", "policyNo", c.str("policyNo"));
        JsonObject customer = c.customer();
        if (policy == null || customer == null || !Store.str(policy, "custNo").equals(Store.str(customer, "custNo"))) {
            throw new StandInServer.Fail("未查询到保单信息");
        }
        JsonObject claim = new JsonObject();
        for (String key : new String[]{"policyNo", "licenceNo", "mobile", "latitude", "longitude"}) {
            claim.addProperty(key, c.str(key));
        }
        claim.add("reportDate", Store.date(System.currentTimeMillis()));
        if ("1".equals(c.str("submitFlag"))) {
            c.store.list("rescues").add(claim);
            return new JsonObject();
        }
        String no = String.format("%04d%010d", Calendar.getInstance().get(Calendar.YEAR), 100 + c.store.next("registNo"));
        claim.addProperty("registNo", "RDAA" + no.substring(0, 4) + Store.str(policy, "comCde").substring(0, 4) + no.substring(4));
        claim.addProperty("registNoEncrypt", "K9R" + no.substring(10));
        claim.addProperty("insuredName", Store.str(policy, "insuredName"));
        claim.add("dmgTm", claim.get("reportDate"));
        claim.addProperty("dmgAddress", "经度" + c.str("longitude") + "，纬度" + c.str("latitude"));
        claim.addProperty("selfCheck", "1");
        claim.addProperty("rptStatus", "07");
        claim.addProperty("status", "0");
        claim.addProperty("certifyStatus", "07");
        claim.addProperty("nodeName", "报案");
        claim.add("description", new JsonArray());
        for (String key : new String[]{"carLoss", "propertyLoss", "personFeeLoss"}) {
            claim.addProperty(key, -1);
        }
        for (String key : new String[]{"sumDutyPaid", "sumNoDutyFee", "sumPaid"}) {
            claim.addProperty(key, 0);
        }
        for (String key : new String[]{"carLossList", "propertyLossList", "personFeeLossList", "certainPrintList"}) {
            claim.add(key, new JsonArray());
        }
        JsonArray materials = new JsonArray();
        for (String name : new String[]{"索赔申请书", "身份证", "驾驶证", "行驶证", "银行卡"}) {
            materials.add(name);
        }
        claim.add("materials", materials);
        c.store.list("claims").add(claim);
        return new JsonObject();
    }

    /**
     * Keeps an uploaded photo's name, type and size with its claim (uploadType 0 survey page, 1 document);
     * once every needed survey page has photos the claim leaves the self-survey list.
     */
    static JsonObject upload(Call c) {
        JsonObject claim = claim(c, c.str("registNo"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(c.str("imageByte"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        if (!jpeg || c.str("imageName").isEmpty()) {
            throw new StandInServer.Fail("图片上传失败，请重新拍照");
        }
        if (!claim.has("images")) {
            claim.add("images", new JsonArray());
        }
        JsonObject photo = new JsonObject();
        for (String key : new String[]{"imageName", "imageType", "uploadType"}) {
            photo.addProperty(key, c.str(key));
        }
        photo.addProperty("size", image.length);
        claim.getAsJsonArray("images").add(photo);
        Set<String> pages = new HashSet<>();
        for (JsonElement e : claim.getAsJsonArray("images")) {
            if ("0".equals(Store.str(e.getAsJsonObject(), "uploadType"))) {
                pages.add(Store.str(e.getAsJsonObject(), "imageType"));
            }
        }
        if (pages.containsAll(SURVEY_PAGES)) {
            claim.addProperty("rptStatus", "08");
        }
        return new JsonObject();
    }

    /** Submits the uploaded documents of a claim: certifyStatus 08. */
    static JsonObject submitMaterials(Call c) {
        JsonObject claim = claim(c, c.str("rptNo"));
        boolean uploaded = false;
        for (JsonElement e : claim.has("images") ? claim.getAsJsonArray("images") : new JsonArray()) {
            uploaded |= "1".equals(Store.str(e.getAsJsonObject(), "uploadType"));
        }
        if (!uploaded) {
            throw new StandInServer.Fail("请先上传索赔材料照片");
        }
        claim.addProperty("certifyStatus", "08");
        return new JsonObject();
    }
}
