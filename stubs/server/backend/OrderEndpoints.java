/* Stand-in backend's order calls: the teacher's orders, their lessons, and the calls that change them. */
package backend;

import static backend.Endpoints.pick;
import static backend.Endpoints.result;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
