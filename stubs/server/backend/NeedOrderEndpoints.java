/* Stand-in backend's need-order, parent and chat-list endpoints: each computes its reply from the request and the store. */
package backend;

import static backend.Endpoints.needOrder;
import static backend.Endpoints.pick;
import static backend.Endpoints.result;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NeedOrderEndpoints {

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_reqorder/teachervisitlist", (req, session) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement row : store.list("reqorders")) {
				JsonObject order = row.getAsJsonObject();
				if (matches(order, req, "city", "city") && matches(order, req, "district", "district") && matches(order, req, "grade", "student_grade")
						&& matches(order, req, "subject", "subject") && matches(order, req, "gender", "student_gender"))
					found.add(card(store, order, session.userId, req));
			}
			String order = text(req, "order");
			Comparator<JsonObject> by = null;
			if (order.equals("price"))
				by = Comparator.comparingInt(o -> Integer.parseInt(text(o, "price")));
			else if (order.equals("distance") && !text(req, "add_lat").isEmpty())
				by = Comparator.comparingDouble(o -> Double.parseDouble(text(o, "distance").replace("km", "")));
			if (by != null)
				found.sort(req.has("asc") && !req.get("asc").getAsBoolean() ? by.reversed() : by);
			int start = req.has("start_record") ? req.get("start_record").getAsInt() : 1;
			int end = req.has("end_record") ? req.get("end_record").getAsInt() : found.size();
			JsonArray page = new JsonArray();
			for (int i = Math.max(start, 1) - 1; i < Math.min(end, found.size()); i++)
				page.add(found.get(i));
			JsonObject list = new JsonObject();
			list.addProperty("count", found.size());
			list.add("reqorder_list", page);
			return result(list);
		});

		server.on("/rest_reqorder/getteacherreqorder", (req, session) -> {
			String id = teacher(store, session).get("user_id").getAsString();
			JsonObject order = reqorder(store, req);
			JsonObject card = card(store, order, id, req);
			if (!order.getAsJsonArray("read_by").contains(new JsonPrimitive(id)))
				order.getAsJsonArray("read_by").add(id);
			card.addProperty("interest_status", interested(order, id) ? "1" : "0");
			return result(card);
		});

		server.on("/rest_reqorder/setintereststatus", (req, session) -> {
			JsonPrimitive id = new JsonPrimitive(teacher(store, session).get("user_id").getAsString());
			JsonArray interested = reqorder(store, req).getAsJsonArray("interested");
			interested.remove(id);
			if (text(req, "interest_status").equals("1"))
				interested.add(id);
			JsonObject res = new JsonObject();
			res.addProperty("result", true);
			return res;
		});

		server.on("/rest_parent/getparent", (req, session) -> parentPage(store, text(req, "id"), teacher(store, session).get("user_id").getAsString()));

		server.on("/rest_message/needimaccount", (req, session) -> {
			teacher(store, session);
			String user = text(req, "user_id");
			if (store.find("parents", "user_id", user) == null && store.find("teachers", "user_id", user) == null)
				throw new ApiError("300", "用户不存在");
			if (!store.object("im_users").has(user))
				store.object("im_users").addProperty(user, "offline");
			JsonObject res = new JsonObject();
			res.addProperty("result", true);
			return res;
		});

		server.on("/rest_message/friendlist", (req, session) -> {
			teacher(store, session);
			JsonArray friends = new JsonArray();
			for (JsonElement name : req.getAsJsonArray("friend_list")) {
				JsonObject user = store.find("teachers", "user_id", name.getAsString());
				if (user == null)
					user = store.find("parents", "user_id", name.getAsString());
				friends.add(user == null ? pick(new JsonObject()) : pick(user, "user_name", "user_pic"));
			}
			JsonObject res = new JsonObject();
			res.add("friend_list", friends);
			return res;
		});
	}

	/** A parent's page: the figures over her paid orders with any teacher, and her orders with this teacher. */
	static JsonObject parentPage(Store store, String parentId, String teacherId) {
		JsonObject parent = store.find("parents", "user_id", parentId);
		if (parent == null)
			throw new ApiError("300", "家长不存在");
		JsonObject page = new JsonObject(), student = null;
		for (JsonElement need : store.list("reqorders"))
			if (text(need.getAsJsonObject(), "parent_id").equals(parentId))
				student = need.getAsJsonObject();
		page.addProperty("parent_id", Integer.parseInt(parentId));
		page.add("name", parent.get("user_name"));
		page.add("pic", parent.get("user_pic"));
		int amount = 0, hours = 0, orders = 0, paid = 0;
		Set<String> teachers = new HashSet<String>(), renewed = new HashSet<String>();
		JsonArray related = new JsonArray();
		for (JsonElement row : store.list("orders")) {
			JsonObject order = row.getAsJsonObject();
			if (!text(order, "parent_id").equals(parentId))
				continue;
			student = order;
			orders++;
			if (Arrays.asList("6", "8", "12").contains(text(order, "status"))) {
				paid++;
				amount += order.get("price").getAsInt() * order.get("total_time").getAsInt();
				hours += order.get("total_time").getAsInt();
				if (!teachers.add(text(order, "teacher_id")))
					renewed.add(text(order, "teacher_id"));
			}
			if (text(order, "teacher_id").equals(teacherId)) {
				JsonObject item = pick(order, "order_id", "reservation_id", "status", "total_time");
				item.addProperty("parent_id", Integer.parseInt(parentId));
				item.add("parent_name", parent.get("user_name"));
				item.add("parent_pic_add", parent.get("user_pic"));
				item.addProperty("left_time", order.get("total_time").getAsInt() - OrderEndpoints.hours(order, "0", "3"));
				item.addProperty("complete_time", "");
				for (JsonElement lesson : order.getAsJsonArray("lessons"))
					if (text(lesson.getAsJsonObject(), "lession_status").equals("3"))
						item.add("complete_time", lesson.getAsJsonObject().get("lession_date"));
				related.add(item);
			}
		}
		page.add("student_grade", student == null ? null : student.get("student_grade"));
		page.add("student_school", student == null ? null : student.get("student_school"));
		page.addProperty("sumamount", amount);
		page.addProperty("zongkeshishu", String.valueOf(hours));
		page.addProperty("laoshishu", String.valueOf(teachers.size()));
		page.addProperty("xukelv", teachers.isEmpty() ? "0%" : renewed.size() * 100 / teachers.size() + "%");
		page.addProperty("yueke_chenggonglv", orders == 0 ? "0%" : paid * 100 / orders + "%");
		page.addProperty("distance", "");
		page.add("relation_order", related);
		return page;
	}

	/** The chat service's REST calls (host a1.easemob.com): a user's status, and registering a user. False for other paths. */
	static boolean chat(Store store, String method, String path, JsonObject body, BackendServer.Reply reply) throws IOException {
		Matcher users = Pattern.compile("/[^/]+/[^/]+/users(?:/([^/]+)/status)?").matcher(path);
		if (!users.matches())
			return false;
		JsonObject accounts = store.object("im_users"), res = new JsonObject();
		// The status sent back is whatever value is stored for the user. The code shown only ever
		// stores "offline" and never changes it, so an account added here always reads as offline.
		// The chat service, by contrast, reports a user as online while that user is connected.
		if (users.group(1) != null && method.equals("GET") && accounts.has(users.group(1))) {
			res.add("data", new JsonObject());
			res.getAsJsonObject("data").add(users.group(1), accounts.get(users.group(1)));
			reply.send(200, res);
		} else if (users.group(1) == null && method.equals("POST") && body.has("username") && !accounts.has(text(body, "username"))) {
			accounts.addProperty(text(body, "username"), "offline");
			res.add("entities", new JsonArray());
			res.getAsJsonArray("entities").add(pick(body, "username"));
			reply.send(200, res);
		} else {
			res.addProperty("error", users.group(1) == null ? "duplicate_unique_property_exists" : "service_resource_not_found");
			reply.send(users.group(1) == null ? 400 : 404, res);
		}
		return true;
	}

	private static JsonObject reqorder(Store store, JsonObject req) {
		JsonObject order = store.find("reqorders", "reqorder_id", text(req, "reqorder_id"));
		if (order == null)
			throw new ApiError("300", "需求单不存在");
		return order;
	}

	private static boolean interested(JsonObject order, String teacherId) {
		return order.getAsJsonArray("interested").contains(new JsonPrimitive(teacherId));
	}

	/** True when the request leaves the filter empty or the row's field holds its value. */
	private static boolean matches(JsonObject order, JsonObject req, String filter, String field) {
		String wanted = text(req, filter);
		return wanted.isEmpty() || wanted.equals(text(order, field));
	}

	/** A need order as its card shows it; the distance is measured from the request's place, when it gives one. */
	static JsonObject card(Store store, JsonObject order, String teacherId, JsonObject req) {
		JsonObject card = needOrder(order, teacherId == null ? "" : teacherId);
		for (String field : new String[] { "student_school", "level_class_value" })
			card.add(field, order.get(field));
		card.add("req_subject", order.get("subject"));
		card.add("price", order.get("price"));
		card.add("expected_add", order.get("address"));
		JsonObject parent = store.find("parents", "user_id", text(order, "parent_id"));
		card.addProperty("parent_pic", parent == null ? "" : text(parent, "user_pic"));
		String lat = text(req, "add_lat"), lon = text(req, "add_lon");
		card.addProperty("distance", lat.isEmpty() || lon.isEmpty() ? "" : String.format("%.1fkm",
				kilometres(Double.parseDouble(lat), Double.parseDouble(lon), Double.parseDouble(text(order, "add_lat")), Double.parseDouble(text(order, "add_lon")))));
		return card;
	}

	/** Great-circle distance between two points given in degrees. */
	private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
