/*
 * Handles the accident list reply for HelpMeCheckSchedule: parses it, fills the list view, then
 * either asks for input or sends the progress request.
 */
package com.jalnerix.appselfddbx.activity;

import com.jalnerix.appselfddbx.adapter.ReportListAdapter;
import com.jalnerix.appselfddbx.task.JsonRequestTask;

/**
 * 帮我查进度的报案列表应答：无报案时弹出录入信息框，一条时直接发送，多条时点选发送
 */
class CheckScheduleQueryCallback implements JsonRequestTask.Callback {

	private HelpMeCheckSchedule act;

	CheckScheduleQueryCallback(HelpMeCheckSchedule act) {
		this.act = act;
	}

	@Override
	public void onResult(String json) {
		act.parseAccidentList(json);
		if (!"1".equals(act.resultCode)) {
			act.showShortToast(act.resultMessage);
			return;
		}
		// When the reply has no response or no list, the previous accidentList is kept and shown.
		if (act.claimResponse != null && act.claimResponse.getAccidentList() != null) {
			act.accidentList = act.claimResponse.getAccidentList();
		}
		act.adapter = new ReportListAdapter(act, act.accidentList);
		act.listView.setAdapter(act.adapter);
		// The activity itself handles item clicks on the list.
		act.listView.setOnItemClickListener(act);
		// An empty list opens the input dialog; any non-empty list goes to sendProgressRequest.
		if (act.accidentList.isEmpty()) {
			act.showInputDialog();
		} else {
			act.sendProgressRequest();
		}
	}
}
