/* Stand-in backend's endpoints: each computes its reply from the request and the store. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;
import backend.BackendServer.Session;

final class Endpoints {

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_sysparameter/list", (req, session) -> store.object("param"));

		server.on("/rest_bizparameter/list", (req, session) -> {
			JsonObject res = new JsonObject();
			res.add("const", store.object("const"));
			return res;
		});

		server.on("/rest_bizparameter/getdistrict", (req, session) -> {
			String city = text(req, "city");
			JsonElement districts = store.object("const").getAsJsonObject("district").get(city);
			if (districts == null)
				throw new ApiError("300", "城市不存在");
			JsonObject result = new JsonObject();
			result.add(city, districts);
			JsonObject res = new JsonObject();
			res.add("result", result);
			return res;
		});

		server.on("/rest_sysparameter/getinitimg", (req, session) -> {
			JsonElement url = store.object("splash_img").get(text(req, "size"));
			if (url == null)
				throw new ApiError("300", "没有该尺寸的开屏图片");
			JsonObject res = new JsonObject();
			res.addProperty("a", "https://www.learning.example" + url.getAsString());
			return res;
		});

		server.on("/rest_member/signin", (req, session) -> {
			JsonObject teacher = store.find("teachers", "mobile", text(req, "mobile"));
			if (teacher == null)
				throw new ApiError("301", "该手机号尚未注册");
			if (!teacher.get("password").getAsString().equals(text(req, "password")))
				throw new ApiError("302", "密码错误");
			session.userId = teacher.get("user_id").getAsString();
			session.token = null;
			JsonObject res = new JsonObject();
			res.add("user_id", new JsonPrimitive(session.userId));
			res.addProperty("result", true);
			return res;
		});

		server.on("/rest_member/signout", (req, session) -> {
			session.userId = null;
			JsonObject res = new JsonObject();
			res.addProperty("result", true);
			return res;
		});

		server.on("/rest_teacher/getprofile", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			JsonObject profile = pick(teacher, "user_name", "user_pic", "star_value", "star", "teacher_needinf", "city_id");
			String id = teacher.get("user_id").getAsString();
			profile.addProperty("teacher_id", id);
			profile.addProperty("account_amount", teacher.get("balance").getAsString());
			profile.addProperty("order_onservice", OrderEndpoints.count(store, id, 2));
			profile.addProperty("order_topay", OrderEndpoints.count(store, id, 1));
			profile.addProperty("reservation_toaccept", count(store, "reservations", "teacher_id", id, "14"));
			profile.addProperty("reservation_tolisten", count(store, "reservations", "teacher_id", id, "16"));
			profile.addProperty("eval_count", String.valueOf(count(store, "comments", "teacher_id", id, null)));
			return result(profile);
		});

		server.on("/rest_message/messagelist", (req, session) -> {
			String id = teacher(store, session).get("user_id").getAsString();
			// The messages after the newest one the app keeps (start_log_id), newest first.
			long start = text(req, "start_log_id").isEmpty() ? 0 : Long.parseLong(text(req, "start_log_id"));
			int max = req.has("msg_max") ? req.get("msg_max").getAsInt() : 10;
			JsonArray messages = new JsonArray();
			JsonArray all = store.list("messages");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject m = all.get(i).getAsJsonObject();
				if (messages.size() < max && m.get("user_id").getAsString().equals(id) && Long.parseLong(m.get("message_id").getAsString()) > start)
					messages.add(pick(m, "message_id", "message_biz_id", "message_type", "message_content", "message_readprop", "message_time"));
			}
			JsonObject res = new JsonObject();
			res.addProperty("id", id);
			res.add("messages", messages);
			return res;
		});

		server.on("/rest_message/setbaiduaccount", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			if (text(req, "baidu_id").isEmpty() || text(req, "channel_id").isEmpty())
				throw new ApiError("300", "推送账号为空");
			teacher.addProperty("baidu_id", text(req, "baidu_id"));
			teacher.addProperty("channel_id", text(req, "channel_id"));
			JsonObject res = new JsonObject();
			res.addProperty("result", true);
			return res;
		});

		server.on("/rest_reqorder/teacherfavoritelist", (req, session) -> {
			String id = teacher(store, session).get("user_id").getAsString();
			JsonArray list = new JsonArray();
			for (JsonElement row : store.list("reqorders")) {
				JsonObject order = row.getAsJsonObject();
				if (order.getAsJsonArray("interested").contains(new JsonPrimitive(id)))
					list.add(NeedOrderEndpoints.card(store, order, id, req));
			}
			JsonObject orders = new JsonObject();
			orders.addProperty("count", String.valueOf(list.size()));
			orders.add("reqorder_list", list);
			return result(orders);
		});

		server.on("/rest_account/user", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			JsonObject account = new JsonObject();
			account.add("user_id", teacher.get("user_id"));
			account.addProperty("account_id", "A" + teacher.get("user_id").getAsString());
			account.add("amount", teacher.get("balance"));
			account.add("wealth", teacher.get("wealth"));
			JsonArray details = new JsonArray();
			details.add(teacher.get("account_details"));
			account.add("accountdetails", details);
			return account;
		});

		server.on("/rest_account/userbanklist", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			JsonObject res = new JsonObject();
			res.add("user_id", teacher.get("user_id"));
			// with no card bound the account is empty: the app reads its account_bank
			res.add("account", teacher.get("bank").isJsonNull() ? new JsonObject() : teacher.get("bank"));
			return res;
		});
		MemberEndpoints.register(server);
		TeacherEndpoints.register(server);
		OrderEndpoints.register(server);
		ReservationEndpoints.register(server);
		NeedOrderEndpoints.register(server);
		AccountEndpoints.register(server);
	}

	/** How many rows of a list belong to the user, in the given status (any status when null). */
	static int count(Store store, String list, String field, String id, String status) {
		int n = 0;
		if (!store.data.has(list))
			return 0;
		for (JsonElement row : store.list(list)) {
			JsonObject r = row.getAsJsonObject();
			if (r.get(field).getAsString().equals(id) && (status == null || r.get("status").getAsString().equals(status)))
				n++;
		}
		return n;
	}

	/** A need order as the lists show it, read or unread by this teacher. */
	static JsonObject needOrder(JsonObject order, String teacherId) {
		JsonObject item = pick(order, "reqorder_id", "parent_id", "student_name", "student_gender", "student_grade", "status", "remark", "show_time");
		item.addProperty("interest_num", String.valueOf(order.getAsJsonArray("interested").size()));
		item.addProperty("is_read", order.getAsJsonArray("read_by").contains(new JsonPrimitive(teacherId)) ? "true" : "false");
		return item;
	}

	/** The signed-in teacher of the call's session; 316 (timed out) when there is none. */
	static JsonObject teacher(Store store, Session session) {
		JsonObject teacher = session.userId == null ? null : store.find("teachers", "user_id", session.userId);
		if (teacher == null)
			throw new ApiError("316", "登录超时，请重新登录");
		return teacher;
	}

	/** {"result": value}, the wrapper most replies use. */
	static JsonObject result(JsonElement value) {
		JsonObject res = new JsonObject();
		res.add("result", value);
		return res;
	}

	/** A copy of a row with only the named fields. */
	static JsonObject pick(JsonObject row, String... fields) {
		JsonObject copy = new JsonObject();
		for (String field : fields)
			if (row.has(field))
				copy.add(field, row.get(field));
		return copy;
	}

	/** A request field as text, or "" when it is missing. */
	static String text(JsonObject req, String name) {
		JsonElement v = req.get(name);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}
}
