/* Stand-in backend's reservation endpoints: the teacher's reservations, read and changed in the store. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;

import static backend.Endpoints.pick;
import static backend.Endpoints.result;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

final class ReservationEndpoints {

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_teacher/getteacherreservationlist", (req, session) -> {
			String id = teacher(store, session).get("user_id").getAsString();
			String group = text(req, "show_reservationgroup");
			int start = req.get("start_record").getAsInt(), end = req.get("end_record").getAsInt();
			JsonArray page = new JsonArray();
			int count = 0;
			for (JsonElement row : store.list("reservations")) {
				JsonObject r = row.getAsJsonObject();
				if (r.get("teacher_id").getAsString().equals(id) && group(r).equals(group) && ++count >= start && count <= end)
					page.add(reservation(store, r));
			}
			JsonObject res = new JsonObject();
			res.addProperty("teacher_id", id);
			res.addProperty("count", count);
			res.add("reservation", page);
			return res;
		});

		server.on("/rest_teacher/getreservationbyid", (req, session) ->
				result(reservation(store, own(store, session, text(req, "reservation_id")))));

		server.on("/rest_reservation/accept", (req, session) -> {
			JsonObject r = waiting(own(store, session, text(req, "reservation_id")));
			r.addProperty("status", "16");
			JsonObject res = new JsonObject();
			res.addProperty("result", true);
			return res;
		});

		server.on("/rest_reservation/refuse", (req, session) -> {
			JsonObject r = waiting(own(store, session, text(req, "cource_id")));
			if (!store.object("const").getAsJsonObject("resv_refuse").has(text(req, "close_id")))
				throw new ApiError("300", "请选择拒绝原因");
			r.addProperty("status", "23");
			r.addProperty("close_id", text(req, "close_id"));
			JsonObject res = new JsonObject();
			res.addProperty("result", true);
			return res;
		});
	}

	/** The tab (show_reservationgroup) a reservation's status puts it in: 2 succeeded, 3 failed, 1 in progress. */
	static String group(JsonObject reservation) {
		String status = reservation.get("status").getAsString();
		return status.equals("8") ? "2" : status.equals("22") || status.equals("23") ? "3" : "1";
	}

	/** A reservation as the app reads it, with its parent's name and picture. */
	static JsonObject reservation(Store store, JsonObject r) {
		JsonObject item = pick(r, "reservation_id", "parent_id", "status", "student_grate", "student_school", "reservation_date",
				"reservation_starttime", "reservation_endtime", "reservation_time", "reservation_add", "level_school_value",
				"level_class_value", "total_time", "remark");
		JsonObject parent = store.find("parents", "user_id", r.get("parent_id").getAsString());
		item.add("parent_name", parent.get("user_name"));
		item.add("parent_pic_add", parent.get("user_pic"));
		return item;
	}

	/** The signed-in teacher's reservation of that id; 300 when there is none. */
	static JsonObject own(Store store, BackendServer.Session session, String reservationId) {
		String id = teacher(store, session).get("user_id").getAsString();
		JsonObject r = store.find("reservations", "reservation_id", reservationId);
		if (r == null || !r.get("teacher_id").getAsString().equals(id))
			throw new ApiError("300", "预约不存在");
		return r;
	}

	/** The reservation, when it still waits for the teacher's answer (14); 300 otherwise. */
	static JsonObject waiting(JsonObject r) {
		if (!r.get("status").getAsString().equals("14"))
			throw new ApiError("300", "该预约已处理");
		return r;
	}
}
