/* Stand-in backend's invite call: a teacher invites a parent, by mobile, to buy lessons. */
package backend;

import static backend.Endpoints.result;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer.ApiError;

final class PromoEndpoints {

	static void register(BackendServer server) {
		Store store = server.store;

		// The invitation is an order awaiting payment: 7 for a registered parent, 18 while the
		// mobile belongs to nobody yet.
		server.on("/rest_order/teacherinvite", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			String mobile = text(req, "mobile");
			if (!mobile.matches("1\\d{10}"))
				throw new ApiError("300", "家长手机号有误");
			if (!text(req, "price").matches("[1-9]\\d*") || !text(req, "total_time").matches("[1-9]\\d*"))
				throw new ApiError("300", "课时费和课时数须为正整数");
			JsonObject parent = store.find("parents", "mobile", mobile);
			JsonArray orders = store.list("orders");
			long last = 0;
			for (JsonElement order : orders)
				last = Math.max(last, order.getAsJsonObject().get("order_id").getAsLong());
			JsonObject order = new JsonObject();
			order.addProperty("order_id", String.valueOf(last + 1));
			order.add("teacher_id", teacher.get("user_id"));
			order.addProperty("parent_id", parent == null ? "" : parent.get("user_id").getAsString());
			order.addProperty("mobile", mobile);
			order.addProperty("reservation_id", "");
			for (String field : new String[] { "student_name", "price", "total_time", "target" })
				order.addProperty(field, text(req, field));
			for (String field : new String[] { "student_grade", "student_school", "subject", "level_class_value", "address" })
				order.addProperty(field, "");
			order.addProperty("status", parent == null ? "18" : "7");
			order.addProperty("discount", "0");
			order.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			order.add("lessons", new JsonArray());
			orders.add(order);
			return result(new JsonPrimitive(true));
		});
	}
}
