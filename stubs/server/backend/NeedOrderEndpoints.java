/* Stand-in backend's need-order, parent and chat-list endpoints: each computes its reply from the request and the store. */
package backend;

import static backend.Endpoints.needOrder;
import static backend.Endpoints.result;
import static backend.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
