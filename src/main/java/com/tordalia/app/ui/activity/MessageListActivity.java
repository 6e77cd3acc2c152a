/*
 * Shows a paged list of server messages of one numeric type, and routes push notifications to the
 * screen for their type. onCreate or onNewIntent reads msgType, and initTitle sets the title,
 * zeroes that type's unread count and asks for a page. Each request is sent through netPost under
 * a thread name. uiSuccess, uiError, uiFailure and uiFinish dispatch each reply by that name. The
 * fields msgType, pageNo, pages and getNext are shared between the scroll listener, the requests
 * and the reply handlers. mItem and mSelectTaskId carry the chosen row from a click or dialog to
 * the request and its reply.
 */
package com.tordalia.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AlarmVideoUrlBean;
import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.app.bean.MsgListPageBean.MsgItem;
import com.tordalia.app.bean.NavigateTaskDetailBean;
import com.tordalia.app.hud.HudMainTempActivity;
import com.tordalia.app.hud.HudMainTempActivity.NavigationValue;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.navigation.BeforNavigationActivity;
import com.tordalia.app.ui.widget.MyFootView;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.tordalia.vhr.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends BaseUmengNotifyClickActivity{
	ListView mListview;
	MessageAdapter mAdapter;
	MyFootView mFootView;
	/**
	 * Numeric type as a string. It comes from the launch intent, onNewIntent or a parsed push, and
	 * it picks which list is fetched and what a row click does.
	 */
	String msgType;
	/**
	 * Paging gate: false until a msgListPage request finishes, so the first scroll events load
	 * nothing and a page is never requested twice at once.
	 */
	private boolean getNext;
	/**
	 * Zero-based page index, overwritten by the server's reply.
	 */
	private int pageNo;
	/**
	 * Total page count from the last msgListPage reply.
	 */
	private int pages;
	/**
	 * Row waiting for its delete reply.
	 */
	MsgItem mItem;
	/**
	 * Relation id of the clicked navigation task, read again when the task detail reply and its
	 * dialog buttons are handled.
	 */
	private String mSelectTaskId;

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		if(intent!=null){
			// The body is expected to be JSON whose "extra" object holds msgType and the per-type
			// fields read in gotoActivity.
			String body = intent.getStringExtra("body");
			Logs.e("ffff", "body:"+body+"---");
			gotoActivity(parse(body));
		}
	}
	
	/**
	 * Returns the "extra" object, or null for an empty body or bad JSON, and stores its msgType as
	 * a side effect.
	 */
	private JSONObject parse(String body){
		JSONObject extra=null;
		if(!TextUtils.isEmpty(body))
			try {
				// extra is assigned before msgType is read, so a missing msgType still returns
				// extra but leaves the previous msgType.
				extra = new JSONObject(body).getJSONObject("extra");
				msgType = (String) extra.get("msgType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return extra;
	}
	
	/**
	 * Routes a push to a screen by msgType, and in every handled path this instance finishes
	 * afterwards, unless the target is this message list: that intent comes back to this instance
	 * on top through onNewIntent, which then shows that type's list.
	 */
	private void gotoActivity(JSONObject extra){
		Intent it =null;
		//19号消息做行车记录仪跳转
		if("19".equalsIgnoreCase(msgType)){
			// Type 19 with action "0" looks up the car whose objId matches and fills a CarUnit
			// from it. Any other action, or no extra, opens this type's list instead.
			if( extra!=null && "0".equalsIgnoreCase(extra.optString("action"))){
				String objId = extra.optString("objId");
				CarUnit carUnit=new CarUnit();
				if(MyApplication.getPref().privateCars!=null&& !TextUtils.isEmpty(objId))
				{
					boolean find=false;
					for (CarInfo carInfo: MyApplication.getPref().privateCars) {
						if(objId.equalsIgnoreCase(carInfo.objId)){
							find=true; 
							carUnit.objId = objId;
							carUnit.deviceId = carInfo.tachographDeviceId;
							carUnit.userId = MyApplication.getPref().userId;
							carUnit.isBind = carInfo.isBindedRoadlens();
							carUnit.isShowRechargeTip = true;
							break;
						}
					}
					if(find){
						BaseFragment.startVerticalActivity(this, getString(R.string.roadlens_flow_buy_head), Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, carUnit);
					}
					// Runs whether or not a car matched, so an unknown objId just closes this
					// screen.
					finish();
					return; 
				}
			}else{ 
				 it = new Intent(MessageListActivity.this, MessageListActivity.class);
				it.putExtra("msgType", msgType);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				it.putExtra("msgType", msgType);
				startActivity(it);
				if(!getComponentName().equals(it.getComponent()))
					finish();
				return;
			} 
			// Reached only when action is "0" but there is no car list or objId is empty. Nothing
			// is started and this instance stays open.
			return;
		}
		
		if("31".equals(msgType)){//sos
			it = new Intent(this, SosPositionListActivity.class);
		}else if("32".equals(msgType)){
			it = new Intent(this, InsureSOSMapActivity.class); 
		}
		else if("50".equals(msgType)){//定位
			String relationId = extra == null ? "" : extra.optString("relationId");
			String recvUserId = extra == null ? "" : extra.optString("recvUserId");
			// Type 50 opens the list only when relationId is set and recvUserId is the logged-in
			// user. Otherwise it stays null and the check below finishes this instance.
			if(!TextUtils.isEmpty(relationId)&& recvUserId.equals(MyApplication.getPref().userId))
			 it = new Intent(this, MessageListActivity.class);
		}
		else if("55".equals(msgType)){
			it = new Intent(this, MessageMonthListActivity.class); 
		}
		else{
			// Any other type, including a null msgType, opens this same list for that type.
			it = new Intent(MessageListActivity.this,MessageListActivity.class);
		}
		if(it!=null){
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			it.putExtra("msgType", msgType);
			startActivity(it);
		}
		if(it==null || !getComponentName().equals(it.getComponent()))
			finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logs.e("ffff", "onCreate");
		setContentView(com.apai.xfinder4personal.R.layout.messagetypelist);
		// Null or non-numeric values reach initTitle, which falls back to type 0 for the title.
		msgType = getIntent().getStringExtra("msgType");
		setRightBtn(com.apai.xfinder4personal.R.string.deleteall, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The demo account is sent to login instead of clearing.
				if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
					// 游客登录
					Utils.gotoLogin(MessageListActivity.this);
					return;
				}
				OFAlertDialog dialog = new OFAlertDialog(MessageListActivity.this);
				dialog.setTitles(com.apai.xfinder4personal.R.string.notice);
				dialog.setMessage(com.apai.xfinder4personal.R.string.isclearmessage);
				dialog.setPositiveButton(getString(com.apai.xfinder4personal.R.string.define));
				dialog.setNegativeButton(getString(R.string.cancel));
				dialog.setPositiveButtonListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						cleanAllMsg();

					}
				});
				dialog.show();
			}
		});
		mListview = (ListView) findViewById(com.apai.xfinder4personal.R.id.listView1);
		mAdapter = new MessageAdapter(this);
		mFootView = new MyFootView(this);
		// Not selectable, so the footer takes no clicks. It is added before setAdapter, which
		// older platform versions require.
		mListview.addFooterView(mFootView, null, false);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final MsgItem item = mAdapter.getItem(position);
				// Type 50 fetches the navigation task detail, and the reply handler in uiSuccess
				// decides where to go.
				if (YAOYAONAVIGATION == Integer.parseInt(msgType)) {
					mSelectTaskId = item.relationId;
					getNavigateTaskDetail(mSelectTaskId);
					return; 
				}else if (DNAMessageType.ALARM_VIDEO.getType() == Integer.parseInt(msgType)) {
					if (!TextUtils.isEmpty(item.vid)) {
						getAlarmVideoUrl(item.vid);
					}
					if (!TextUtils.isEmpty(item.relationId)) {
						BaseFragment.startActivity(MessageListActivity.this, getString(R.string.emergency_shooting), Constants.TYPE_FRAGMENT_SHORT_PUSH, item.relationId);
					}
					return; 
				}else if (DNAMessageType.LUKUANGYUCE.getType()== Integer.parseInt(msgType)
						&& !TextUtils.isEmpty(item.lat) && !TextUtils.isEmpty(item.lng)) {
					try {
						double lat = Double.parseDouble(item.lat);
						double lng = Double.parseDouble(item.lng);
						NavigationValue values = new NavigationValue(LocManager.getInstance().getMyLatitude(), LocManager.getInstance().getMyLongitude(), "我的位置", lat, lng, "导航位置", "");
						HudMainTempActivity.gotoNavigation(MessageListActivity.this, values);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return; 
				}
				
				
			}
		});
		mListview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page once the last row is visible. Example: with pages = 3,
				// pageNo goes 0 → 1 → 2, then 2 < 2 fails and loading stops.
				if ((totalItemCount == firstVisibleItem + visibleItemCount) && (pageNo < pages - 1) && getNext) {
					getNext = false;
					pageNo = pageNo + 1;
					getMsgList();
				}
			}
		});
		mListview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final MsgItem item = (MsgItem) parent.getAdapter().getItem(position);
				OFAlertDialog dialog = new OFAlertDialog(MessageListActivity.this);
				dialog.setTitles(com.apai.xfinder4personal.R.string.notice);
				dialog.setMessage(com.apai.xfinder4personal.R.string.deletemessage);
				dialog.setPositiveButton(getString(com.apai.xfinder4personal.R.string.define));
				dialog.setNegativeButton(getString(R.string.cancel));
				dialog.setPositiveButtonListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// deleteMsgList sends mItem with the request, and uiSuccess removes the
						// item that its reply carries.
						mItem = item;
						deleteMsgList(item.recUid);
					}
				});
				dialog.show();
				return true;
			}
		});

		initTitle();
	}
	
	private void initTitle(){
		// A non-numeric msgType keeps 0 for the title lookup.
		int type = 0;
		try {
			type = Integer.parseInt(msgType);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		setTitles(DNAMessageType.getTypeString(type));
		// Zeroes this type's unread count before the total is recounted.
		MyApplication.messageCounts.put(msgType, 0);
		MyApplication.getMessageAllCount();
		getMsgList();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets later getIntent calls see the new intent.
		setIntent(intent);
		Logs.e("ffff", "onNewIntent");
		// Resetting to page 0 makes the next reply clear the current list of the new intent's type.
		msgType = intent.getStringExtra("msgType");
		pageNo = 0;
		initTitle();
	}

	/**
	 * Backs the list with a plain ArrayList. getData returns the live list, which uiSuccess fills
	 * and then notifies about.
	 */
	class MessageAdapter extends BaseAdapter {
		ArrayList<MsgItem> data = new ArrayList<MsgItem>();
		LayoutInflater inflater;

		public MessageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public ArrayList<MsgItem> getData() {
			return data;
		}

		public void clear() {
			data.clear();
			this.notifyDataSetChanged();
		}

		/**
		 * Removes the first equal item. If the item is no longer present, the list is unchanged.
		 */
		public void removeItem(MsgItem item) {
			data.remove(item);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public MsgItem getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they shift when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the two text views only for new rows. Recycled rows reuse the
			// holder from their tag.
			if (convertView == null) {
				convertView = inflater.inflate(com.apai.xfinder4personal.R.layout.messagelistitem, null);
				holder = new ViewHolder();
				holder.detail = (TextView) convertView.findViewById(com.apai.xfinder4personal.R.id.txt_detail);
				holder.localtime = (TextView) convertView.findViewById(com.apai.xfinder4personal.R.id.localtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MsgItem item = data.get(position);
			holder.detail.setText(item.msg);
			holder.localtime.setText(item.time);
			return convertView;
		}
	}

	class ViewHolder {
		TextView detail;
		TextView localtime;
	}

	private void getMsgList() {
		// The footer shows progress until the reply replaces it or, after items arrive, removes
		// it.
		mFootView.showGetingProgress();
		netPost("msgListPage", PackagePostData.msgListPage(msgType, pageNo), MsgListPageBean.class);
	}

	private void deleteMsgList(String recUid) {
		List<String> recUidList = new ArrayList<String>();
		recUidList.add(recUid);
		// One-element list, so each delete call removes a single message by recUid.
		netPost("deleteMsgList", PackagePostData.deleteMsgList(recUidList), OFBaseBean.class, mItem);
	}

	private void cleanAllMsg() {
		// Clears every message of the current type. On success the adapter is emptied without
		// another fetch.
		netPost("cleanAllMsg", PackagePostData.cleanAllMsg(msgType), OFBaseBean.class);
	}

	private void getAlarmVideoUrl(String vid) {
		netPost("getAlarmVideoUrl", PackagePostData.getAlarmVideoUrl(vid), AlarmVideoUrlBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		// Replies are matched by the thread name given to netPost.
		if ("msgListPage".equals(netMessage.threadName)) {
			MsgListPageBean responsebean = (MsgListPageBean) netMessage.responsebean;
			// Paging state follows the server, not the locally requested number.
			pageNo = responsebean.pageNo;
			pages = responsebean.pages;
			// Page 0 replaces the list, and later pages append to it.
			if (pageNo == 0) {
				mAdapter.getData().clear();
			}
			for (MsgItem item : responsebean.detail.msgList) {
				mAdapter.getData().add(item);
			}
			// The first non-empty page removes the footer. An empty page keeps it and shows the
			// no-data text.
			if (responsebean.detail.msgList.size() > 0) {
				mListview.removeFooterView(mFootView);
			} else {
				mFootView.showGetOverText(getString(R.string.no_data));
			}
			mAdapter.notifyDataSetChanged();
		} else if ("getAlarmVideoUrl".equals(netMessage.threadName)) {// 获取视频的地址
			AlarmVideoUrlBean videoUrlBean = (AlarmVideoUrlBean) netMessage.responsebean;
			// Hands the URL to any installed player as mp4. With no player, the exception is
			// caught and nothing is shown.
			Uri uri = Uri.parse(videoUrlBean.detail.url);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/mp4");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else if ("deleteMsgList".equals(netMessage.threadName)) {
			Toast.makeText(this, getString(com.apai.xfinder4personal.R.string.delSuss), Toast.LENGTH_SHORT).show();
			mAdapter.removeItem((MsgItem) netMessage.object);
		} else if ("cleanAllMsg".equals(netMessage.threadName)) {
			Toast.makeText(this, getString(com.apai.xfinder4personal.R.string.clear_success), Toast.LENGTH_SHORT).show();
			mAdapter.clear();
		}else if("navigateTaskDetail".equals(netMessage.threadName)){//获取摇一摇详情
			NavigateTaskDetailBean navigateTaskDetailBean = (NavigateTaskDetailBean) netMessage.responsebean;
			// Status "0", "3" or "4" asks the user. OK opens navigation for the task, and cancel
			// sends status "3". "1" opens navigation directly. "2" shows a toast for close reason
			// "5", "3" or "2". Any other status or reason does nothing.
			String status = navigateTaskDetailBean.detail.status;
			if(!TextUtils.isEmpty(status)){
				if (status.equals("0") || status.equals("3") || status.equals("4")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(com.apai.xfinder4personal.R.string.can_shake_your_address).setTitle(tordalia.hudsdk2.R.string.remind);
					builder.setPositiveButton(getString(com.apai.xfinder4personal.R.string.button_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(MessageListActivity.this, BeforNavigationActivity.class);
							intent.putExtra("relationId", mSelectTaskId);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					});
					builder.setNegativeButton(getString(com.apai.xfinder4personal.R.string.button_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 已拒绝
							dialog.dismiss();
							getNavigateTaskUpdateStatus(mSelectTaskId, "3");
						}
					});
					builder.create().show();
				} else if (status.equals("1")) {
					// 已同意(跳转到导航)
					Intent intent = new Intent(this, BeforNavigationActivity.class);
					intent.putExtra("relationId", mSelectTaskId);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} else if (status.equals("2")) {
					// 已关闭
					if(!TextUtils.isEmpty(navigateTaskDetailBean.detail.closeReason)){
						String closeReason = navigateTaskDetailBean.detail.closeReason;
						if(closeReason.equals("5")||closeReason.equals("3")){
							//已获得对方实时位置信息
							Toast.makeText(this, tordalia.hudsdk2.R.string.you_have_get_address_current_task_is_complete, Toast.LENGTH_LONG).show();
						} else if(closeReason.equals("2")){
							Toast.makeText(MessageListActivity.this, com.apai.xfinder4personal.R.string.send_have_close_shake_task, Toast.LENGTH_LONG).show();
						}
					} 
				}
			} 
		}
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		// Only list requests report errors, as the server's resultNote in the footer. Other
		// requests fail silently here.
		if ("msgListPage".equals(netMessage.threadName)) {
			mFootView.showGetOverText(netMessage.responsebean.resultNote);
		}
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		if ("msgListPage".equals(netMessage.threadName)) {
			// Transport failures show the error text in the footer.
			mFootView.showGetOverText(netMessage.errors);
		}
	}

	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
		// Re-opens paging after any outcome of a list request, so a failed page can be retried by
		// scrolling.
		if ("msgListPage".equals(netMessage.threadName)) {
			getNext = true;
		}
	}
	
	/**
	 * Opens a marker at (f1, f2) through the intent URI for the map package it names. If parsing
	 * or starting fails, a toast is shown and a web page is opened instead.
	 */
	protected void IntentBaiDuNaviPickedMe(double f1,double f2) {  
		try {
			Intent intent = Intent.getIntent("intent://map/marker?location="+f1+","+f2+"" +"&title="+getString(com.apai.xfinder4personal.R.string.title_url)+"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, com.apai.xfinder4personal.R.string.install_baiduapk, Toast.LENGTH_LONG).show();

			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://as.baidu.com/a/item?docid=2947238&f=web_alad_6");
			intent.setData(content_url);
			startActivity(intent);
			e.printStackTrace();
		} 
	}

	/**
	 * 获取导航任务详情
	 */
	private void getNavigateTaskDetail(String relationId) {
		// The progress HUD is tagged with the same name as the request. The reply is handled in
		// uiSuccess.
		showProgressHUD(null, "navigateTaskDetail");
		netPost("navigateTaskDetail", PackagePostData.navigateTaskDetail(relationId), NavigateTaskDetailBean.class);
	}

	/**
	 * 修改导航任务状态
	 */
	private void getNavigateTaskUpdateStatus(final String relationId, final String status) {
		showProgressHUD(null, "navigateTaskUpdateStatus");
		// uiSuccess has no branch for this name, so only the base handler acts on the reply.
		netPost("navigateTaskUpdateStatus", PackagePostData.navigateTaskUpdateStatus(relationId, status), OFBaseBean.class);
	}

	/**
	 * Matches the "50" type routed in gotoActivity.
	 */
	public static final int YAOYAONAVIGATION=50;
	 
	
}
