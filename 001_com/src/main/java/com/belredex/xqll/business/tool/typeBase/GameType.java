/*
 * Supplies the game task type by rebuilding the shown game task list from the game task config
 * model. Tasks already in the replay stage list that cannot be played now, or that are gain tasks,
 * are moved after all the others. It also opens and closes the list and detail pages and hands out
 * the list content view. Finished icon downloads are reported through the message object, and list
 * init and update are sent as messages carrying objTypeKey "game".
 */
package com.belredex.xqll.business.tool.typeBase;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.model.game.gameTaskManage.GameGainTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameType extends TypeBase {

	/**
	 * Looked up in creatData to find tasks whose stage key is already in the replay stage list.
	 */
	protected GameRePlayManage gameRePlayManage = (GameRePlayManage) Factoray.getInstance()
			.getModel("GameMyReplayData");
	protected GameTaskManage gameTaskManage = (GameTaskManage) Factoray.getInstance()
			.getModel("GameTaskConfigManage");
	protected GameGainTaskManage gameGainTaskManage = (GameGainTaskManage) Factoray.getInstance()
			.getModel("GameGainTaskConfigManage");

	public GameType() {
		super("game");
	}

	@Override
	protected void creatData() {
		// Rebuilt from scratch on every call, so repeated calls never duplicate entries.
		taskInfoObjList.clear();

		// Sorts the model's own list in place, so the model's order changes too; the loop below
		// keeps this order within each of the two groups.
		Collections.sort(gameTaskManage.getTaskObjList());

		ArrayList<TaskBase> taskObjList = gameTaskManage.getTaskObjList();
		// 需要排到列表最后的任务
		ArrayList<TaskBase> arrayList = new ArrayList<TaskBase>();

		for (int i = 0; i < taskObjList.size(); i++) {
			TaskBase taskBase = taskObjList.get(i);

			// 停止添加的任务跳过
			if (taskBase.isStopNewAdd()) {
				continue;
			}

			// 判断任务是否需要在列表中显示
			if (gainTaskVerifyRequestTool.isCanShow(taskBase) == false) {
				continue;
			}

			// Key checked in the replay stage list; for example, objKey "g1" gives
			// "g1_GameTaskStageManage".
			String stageKey = taskBase.getObjKey() + "_GameTaskStageManage";

			// 判断是否进行过，是否存在于myRePlayTask中
			if (gameRePlayManage.isInTaskStageList(stageKey)) {
				// 当前不可玩或为赚钱任务的，放入另一个数组，排到最后
				if (tool.isTaskNowCanPlay(taskBase) && !taskBase.isGainTask()) {
					// Already played but playable now and not a gain task, so it keeps its sorted
					// place.
					taskInfoObjList.add(taskBase);
					continue;
				}

				// The value is written on the shared task object, so it remains after this call.
				// Deferred tasks go to the tail in sorted order: sorted A, B, C with only B
				// deferred gives A, C, B.
				taskBase.setTaskSort("9999999999");
				arrayList.add(taskBase);
				continue;
			}

			taskInfoObjList.add(taskBase);
		}

		taskInfoObjList.addAll(arrayList);
	}

	@Override
	protected void sendDownloadFinishCallBack(ArrayList<TaskBase> downloadTask) {
		List<String> taskObjKey = new ArrayList<String>();

		for (int i = 0; i < downloadTask.size(); i++) {
			taskObjKey.add(downloadTask.get(i).getObjKey());
		}

		ControlMsgParam controlMsgParam=new ControlMsgParam();
		Map<String, String> map=new HashMap<String, String>();
		// Only the object keys are sent, as a JSON array under "msg"; for example, keys a and b
		// give ["a","b"].
		map.put("msg", new Gson().toJson(taskObjKey));
		controlMsgParam.setParam(map);
		Factoray.getInstance().getMsgObject().sendMessage("CallBackGameTaskIconDownloadFinishMsg", "CallBackMsgId", "", controlMsgParam);
	}

	public void openListPage() {
		openActivity("51星球SDK-游戏列表页");
	}

	public void closeListPage() {
		// Finishes whichever activity the environment holds as current, and skips it when it is
		// already finishing.
		if (EnvironmentTool.getInstance().getActivity().isFinishing() == false) {
			EnvironmentTool.getInstance().getActivity().finish();
		}
	}

	public void openDestailPage(String objKey) {
		((TaskOpenHelperTool) Factoray.getInstance().getTool("TaskOpenHelperTool")).openDetailPage(objKey);
	}

	public void closeDestailPage() {
		// Same as closeListPage: the current environment activity is finished, whatever page it
		// shows.
		if (EnvironmentTool.getInstance().getActivity().isFinishing() == false) {
			EnvironmentTool.getInstance().getActivity().finish();
		}
	}

	public View getListView() {
		// The config is only used when the control has no view yet, so init runs once per control.
		UIPageBaseView uiConfig = (UIPageBaseView) FactoryUI.getInstance().getUIControlConfig("51星球SDK-游戏列表页-内容层");
		UIPageBaseView uiPageBaseView = (UIPageBaseView) Factoray.getInstance().getUiObject()
				.getControl("51星球SDK-游戏列表页-内容层");

		if (uiPageBaseView.getView() == null) {
			uiPageBaseView.init(uiConfig);
		}

		// Sends the init message every time the view is fetched, even when the view was built
		// before.
		initListPage();

		View view = uiPageBaseView.getView();

		// 从原父容器移除
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	public void updateListPage() {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		Map<String, String> map = new HashMap<String, String>();
		map.put("objTypeKey", "game");
		controlMsgParam.setParam(map);
		// Same message form as initListPage, but with the update message name.
		Factoray.getInstance().getMsgObject().sendMessage("ListPageUpdateStartMsg", "ListPageId", "",
				controlMsgParam);
	}

	protected void initListPage() {
		ControlMsgParam controlMsgParam = new ControlMsgParam();
		Map<String, String> map = new HashMap<String, String>();
		map.put("objTypeKey", "game");
		controlMsgParam.setParam(map);
		Factoray.getInstance().getMsgObject().sendMessage("ListPageInitStartMsg", "ListPageId", "", controlMsgParam);
	}

}
