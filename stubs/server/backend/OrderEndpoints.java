/* Stand-in backend's order calls: the teacher's orders, their lessons, and the calls that change them. */
package backend;

import static backend.Endpoints.pick;
import static backend.Endpoints.result;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer.ApiError;

final class OrderEndpoints {

	/** The statuses each tab of my orders (show_ordergroup 1, 2, 3) lists: awaiting deal, in lessons, other. */
	static final List<List<String>> GROUPS = Arrays.asList(Arrays.asList("7", "18"), Arrays.asList("12"), Arrays.asList("6", "8", "10"));

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_teacher/getteacherorderlist", (req, session) -> {
			String id = teacher(store, session).get("user_id").getAsString();
			List<String> group = GROUPS.get(req.get("show_ordergroup").getAsInt() - 1);
			int start = req.get("start_record").getAsInt(), end = req.get("end_record").getAsInt();
			JsonArray page = new JsonArray();
			int count = 0;
			JsonArray orders = store.list("orders");
			for (int i = orders.size() - 1; i >= 0; i--) {
				JsonObject order = orders.get(i).getAsJsonObject();
				if (!order.get("teacher_id").getAsString().equals(id) || !group.contains(order.get("status").getAsString()))
					continue;
				if (++count >= start && count <= end)
					page.add(row(store, order));
			}
			JsonObject res = new JsonObject();
			res.addProperty("teacher_id", id);
			res.addProperty("count", count);
			res.add("order", page);
			return res;
		});

		server.on("/rest_order/lessionconfirmlist", (req, session) -> {
			JsonObject order = own(store, session, text(req, "order_id"));
			JsonObject teacher = teacher(store, session);
			JsonObject info = row(store, order);
			info.add("parent_phone", info.remove("parent_mobile"));
			info.add("price", info.remove("unit_price"));
			info.add("amount", info.remove("order_price"));
			for (String field : new String[] { "student_name", "target", "discount", "level_class_value" })
				info.add(field, order.get(field));
			info.add("teacher_subject", order.get("subject"));
			info.add("teacher_id", teacher.get("user_id"));
			info.add("teacher_name", teacher.get("user_name"));
			info.add("teacher_pic_add", teacher.get("user_pic"));
			info.add("teacher_star_num", teacher.get("star"));
			JsonArray lessons = new JsonArray();
			for (JsonElement lesson : order.getAsJsonArray("lessons"))
				lessons.add(lesson);
			JsonArray newestFirst = new JsonArray();
			for (int i = lessons.size() - 1; i >= 0; i--)
				newestFirst.add(lessons.get(i));
			info.add("need_confirm_times", newestFirst);
			return result(info);
		});

		server.on("/rest_order/checkresvbeforeorder", (req, session) -> {
			String id = teacher(store, session).get("user_id").getAsString();
			String course = text(req, "cource_id");
			JsonObject parent = parent(store, text(req, "parent_id"), text(req, "mobile"));
			String parentId = parent == null ? "" : parent.get("user_id").getAsString();
			if (!course.isEmpty()) {
				JsonObject order = own(store, session, course);
				int left = order.get("total_time").getAsInt() - hours(order, "0", "3");
				if (left > 0)
					throw new ApiError("329", "订单（" + course + "）还有<font color=\"red\">" + left + "</font>课时未上完，确定要续课吗？");
			}
			for (String[] check : new String[][] { { "330", "12", "已有上课中的订单" }, { "328", "7 18", "已有待付款的订单" } })
				for (JsonElement row : store.list("orders")) {
					JsonObject order = row.getAsJsonObject();
					boolean sameParent = parent == null ? order.has("mobile") && order.get("mobile").getAsString().equals(text(req, "mobile"))
							: order.get("parent_id").getAsString().equals(parentId);
					if (order.get("teacher_id").getAsString().equals(id) && sameParent && !order.get("order_id").getAsString().equals(course)
							&& Arrays.asList(check[1].split(" ")).contains(order.get("status").getAsString())) {
						JsonObject info = new JsonObject();
						info.addProperty("tip_title", check[2]);
						info.addProperty("content", "您与该家长" + check[2] + "（" + order.get("order_id").getAsString() + "），请先查看");
						info.addProperty("status", order.get("status").getAsInt());
						info.add("cource_id", order.get("order_id"));
						throw new ApiError(check[0], info);
					}
				}
			return result(new JsonPrimitive(true));
		});

		server.on("/rest_order/teacherdirect", (req, session) -> {
			JsonObject parent = store.find("parents", "user_id", text(req, "parent_id"));
			if (parent == null)
				throw new ApiError("300", "家长不存在");
			return create(store, session, req, parent, null);
		});

		server.on("/rest_order/teacherinvite", (req, session) -> {
			if (!text(req, "mobile").matches("1\\d{10}"))
				throw new ApiError("300", "请输入正确的家长手机号");
			return create(store, session, req, parent(store, "", text(req, "mobile")), null);
		});

		server.on("/rest_order/ordercontinue", (req, session) -> {
			JsonObject from = own(store, session, text(req, "from_orderid"));
			return create(store, session, req, store.find("parents", "user_id", from.get("parent_id").getAsString()), from);
		});

		server.on("/rest_order/delete", (req, session) -> {
			JsonObject order = own(store, session, text(req, "id"));
			if (!GROUPS.get(0).contains(order.get("status").getAsString()))
				throw new ApiError("300", "只能取消待成交的订单");
			order.addProperty("status", "10");
			order.add("cancel_reason", req.get("reason"));
			return result(new JsonPrimitive(true));
		});

		server.on("/rest_order/lessionconfirmapply", (req, session) -> {
			JsonObject order = own(store, session, text(req, "order_id"));
			int start = hour(text(req, "lession_starttime")), end = hour(text(req, "lession_endtime"));
			int left = order.get("total_time").getAsInt() - hours(order, "0", "1", "3");
			if (end <= start)
				throw new ApiError("300", "上课时间不正确");
			if (!GROUPS.get(1).contains(order.get("status").getAsString()) || end - start > left)
				throw new ApiError("300", "该订单只剩" + Math.max(left, 0) + "课时可申请确认");
			JsonObject lesson = new JsonObject();
			lesson.addProperty("confirm_id", order.get("order_id").getAsString() + "_" + (order.getAsJsonArray("lessons").size() + 1));
			for (String field : new String[] { "lession_date", "lession_starttime", "lession_endtime" })
				lesson.add(field, req.get(field));
			lesson.addProperty("lession_time", end - start);
			lesson.addProperty("lession_status", "1");
			lesson.addProperty("eval_staus", false);
			order.getAsJsonArray("lessons").add(lesson);
			return new JsonPrimitive(true);
		});
	}

	/** The hour of a "HH:00" time. */
	static int hour(String time) {
		try {
			return Integer.parseInt(time.substring(0, 2));
		} catch (RuntimeException e) {
			throw new ApiError("300", "上课时间不正确");
		}
	}

	/** The parent with this id, else the one with this mobile, else null (not registered). */
	static JsonObject parent(Store store, String id, String mobile) {
		JsonObject parent = store.find("parents", "user_id", id);
		return parent != null || mobile.isEmpty() ? parent : store.find("parents", "mobile", mobile);
	}

	/** A number past every order id. */
	static String nextOrderId(Store store) {
		int max = 4000;
		for (JsonElement order : store.list("orders"))
			max = Math.max(max, order.getAsJsonObject().get("order_id").getAsInt());
		return String.valueOf(max + 1);
	}

	/**
	 * A new order awaiting the parent's payment, with the price, lessons and target the teacher typed: for a
	 * registered parent (status 7; its student from the renewed order, else from the parent's latest need,
	 * under the name typed if one was), or for a mobile not registered yet (status 18).
	 */
	static JsonObject create(Store store, BackendServer.Session session, JsonObject req, JsonObject parent, JsonObject from) {
		String teacherId = teacher(store, session).get("user_id").getAsString();
		if (!text(req, "price").matches("[1-9]\\d{0,4}") || !text(req, "total_time").matches("[1-9]\\d{0,2}"))
			throw new ApiError("300", "课时费和课时数须为正整数");
		JsonObject student = from == null ? new JsonObject() : from;
		if (from == null && parent != null)
			for (JsonElement need : store.list("reqorders"))
				if (need.getAsJsonObject().get("parent_id").getAsString().equals(parent.get("user_id").getAsString()))
					student = need.getAsJsonObject();
		JsonObject order = pick(student, "student_name", "student_grade", "student_school", "subject", "level_class_value", "address");
		if (!text(req, "student_name").isEmpty())
			order.add("student_name", req.get("student_name"));
		order.addProperty("order_id", nextOrderId(store));
		order.addProperty("teacher_id", teacherId);
		order.addProperty("parent_id", parent == null ? "" : parent.get("user_id").getAsString());
		if (parent == null)
			order.add("mobile", from == null ? req.get("mobile") : from.get("mobile"));
		order.addProperty("reservation_id", from == null ? "" : from.get("reservation_id").getAsString());
		order.addProperty("status", parent == null ? "18" : "7");
		for (String field : new String[] { "price", "total_time", "target" })
			order.add(field, req.get(field));
		order.addProperty("discount", "0");
		order.addProperty("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		order.add("lessons", new JsonArray());
		store.list("orders").add(order);
		return result(new JsonPrimitive(true));
	}

	/** The signed-in teacher's order; 300 when there is no such order of theirs. */
	static JsonObject own(Store store, BackendServer.Session session, String orderId) {
		String id = teacher(store, session).get("user_id").getAsString();
		JsonObject order = store.find("orders", "order_id", orderId);
		if (order == null || !order.get("teacher_id").getAsString().equals(id))
			throw new ApiError("300", "订单不存在");
		return order;
	}

	/** Hours of an order's lessons in the given lesson states ("0"/"3" confirmed, "1" awaiting the parent). */
	static int hours(JsonObject order, String... states) {
		int hours = 0;
		for (JsonElement lesson : order.getAsJsonArray("lessons"))
			if (Arrays.asList(states).contains(lesson.getAsJsonObject().get("lession_status").getAsString()))
				hours += lesson.getAsJsonObject().get("lession_time").getAsInt();
		return hours;
	}

	/** An order as the order list shows it, with its parent (only the mobile while the parent is unregistered) and the hours worked out from its lessons. */
	static JsonObject row(Store store, JsonObject order) {
		JsonObject row = pick(order, "order_id", "reservation_id", "parent_id", "student_grade", "student_school", "status", "total_time");
		JsonObject parent = store.find("parents", "user_id", order.get("parent_id").getAsString());
		if (parent == null) {
			row.add("parent_mobile", order.get("mobile"));
		} else {
			row.add("parent_name", parent.get("user_name"));
			row.add("parent_pic_add", parent.get("user_pic"));
			row.add("parent_mobile", parent.get("mobile"));
		}
		row.add("reservation_time", order.get("created"));
		row.add("reservation_add", order.get("address"));
		int total = order.get("total_time").getAsInt(), done = hours(order, "0", "3");
		row.addProperty("complete_time", String.valueOf(done));
		row.addProperty("left_time", total - done);
		row.addProperty("wait_confirm", hours(order, "1"));
		row.add("unit_price", order.get("price"));
		row.addProperty("order_price", String.valueOf(order.get("price").getAsInt() * total - order.get("discount").getAsInt()));
		return row;
	}

	/** How many of the teacher's orders one tab of my orders lists (1 awaiting deal, 2 in lessons). */
	static int count(Store store, String teacherId, int group) {
		int n = 0;
		for (JsonElement order : store.list("orders"))
			if (order.getAsJsonObject().get("teacher_id").getAsString().equals(teacherId)
					&& GROUPS.get(group - 1).contains(order.getAsJsonObject().get("status").getAsString()))
				n++;
		return n;
	}
}
