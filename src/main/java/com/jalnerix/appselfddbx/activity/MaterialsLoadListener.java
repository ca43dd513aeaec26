/*
 * Handles the claim materials reply: parses it, sets the empty view, and lists the cases with the
 * activity as click handler.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.adapter.MaterialsAdapter;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 待补全材料的案件返回后列出，点击进入材料补全
 */
class MaterialsLoadListener implements JsonRequestTask.Callback {

    private final ClaimMaterialsActivity act;

    MaterialsLoadListener(ClaimMaterialsActivity act) {
        this.act = act;
    }

    @Override
    public void onResult(String json) {
        act.parseResult(json);
        // The empty view is attached before the branch, so it applies on failure too.
        act.materialsList.setEmptyView(act.emptyText);
        if (!"1".equals(act.resultCode)) {
            act.showShortToast(act.resultMessage);
        } else if (act.searchInfo != null) {
            act.searchList = act.searchInfo.getSearchList();
            act.adapter = new MaterialsAdapter(act, act.searchList);
            act.materialsList.setAdapter(act.adapter);
            act.materialsList.setOnItemClickListener(act);
        }
    }
}
