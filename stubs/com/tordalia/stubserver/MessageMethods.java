// Part of the stand-in for the app's backend server (see StubServer): messages and shake-navigation tasks.
package com.tordalia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MessageMethods {

	static final int PAGE_SIZE = 10;

	static void register(final StubServer server) {
		JsonObject seed = StubServer.seed("messages");
		final JsonArray messages = seed.getAsJsonArray("messages");
		final JsonObject videos = seed.getAsJsonObject("videos");
		final JsonArray tasks = seed.getAsJsonArray("navigateTasks");

		server.methods.put("msgListPage", params -> {
			String userId = StubServer.str(params, "userId");
			if (!userExists(server, userId)) {
				return StubServer.error(1, "用户不存在");
			}
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement m : messages) {
				if (isOf(m.getAsJsonObject(), userId, StubServer.str(params, "msgType"))) {
					mine.add(m.getAsJsonObject());
				}
			}
			mine.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
			int pageNo = params.get("pageNo").getAsInt();
			JsonArray page = new JsonArray();
			for (int i = pageNo * PAGE_SIZE; i >= 0 && i < mine.size() && i < (pageNo + 1) * PAGE_SIZE; i++) {
				page.add(mine.get(i));
			}
			JsonObject detail = new JsonObject();
			detail.add("msgList", page);
			JsonObject reply = StubServer.ok(detail);
			reply.addProperty("pageNo", pageNo);
			reply.addProperty("pages", (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
			return reply;
		});
		server.methods.put("deleteMsgList", params -> {
			List<String> recUids = new ArrayList<String>();
			for (JsonElement id : params.getAsJsonArray("recUids")) {
				recUids.add(id.getAsString());
			}
			String userId = StubServer.str(params, "userId");
			int removed = 0;
			for (Iterator<JsonElement> it = messages.iterator(); it.hasNext();) {
				JsonObject m = it.next().getAsJsonObject();
				if (userId.equals(StubServer.str(m, "userId")) && recUids.contains(StubServer.str(m, "recUid"))) {
					it.remove();
					removed++;
				}
			}
			return removed == 0 ? StubServer.error(1, "消息不存在") : StubServer.ok(new JsonObject());
		});
		server.methods.put("cleanAllMsg", params -> {
			for (Iterator<JsonElement> it = messages.iterator(); it.hasNext();) {
				if (isOf(it.next().getAsJsonObject(), StubServer.str(params, "userId"), StubServer.str(params, "msgType"))) {
					it.remove();
				}
			}
			return StubServer.ok(new JsonObject());
		});
		server.methods.put("getAlarmVideoUrl", params -> {
			String path = StubServer.str(videos, StubServer.str(params, "vid"));
			if (path.isEmpty()) {
				return StubServer.error(1, "视频不存在");
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("url", server.url().replaceFirst("/app$", "") + path);
			return StubServer.ok(detail);
		});
		server.methods.put("navigateTaskDetail", params -> {
			JsonObject task = task(tasks, params);
			return task == null ? StubServer.error(1, "任务不存在") : StubServer.ok(task);
		});
		server.methods.put("navigateTaskUpdateStatus", params -> {
			JsonObject task = task(tasks, params);
			if (task == null) {
				return StubServer.error(1, "任务不存在");
			}
			task.addProperty("status", StubServer.str(params, "status"));
			return StubServer.ok(new JsonObject());
		});
	}

	private static boolean isOf(JsonObject message, String userId, String msgType) {
		return userId.equals(StubServer.str(message, "userId")) && msgType.equals(StubServer.str(message, "msgType"));
	}

	private static boolean userExists(StubServer server, String userId) {
		for (JsonElement user : server.users.getAsJsonArray("users")) {
			if (userId.equals(StubServer.str(user.getAsJsonObject(), "userId"))) {
				return true;
			}
		}
		return false;
	}

	/** The task params.relationId addressed to params.userId, or null. */
	private static JsonObject task(JsonArray tasks, JsonObject params) {
		for (JsonElement t : tasks) {
			JsonObject task = t.getAsJsonObject();
			if (StubServer.str(task, "relationId").equals(StubServer.str(params, "relationId"))
					&& StubServer.str(task, "userId").equals(StubServer.str(params, "userId"))) {
				return task;
			}
		}
		return null;
	}
}
