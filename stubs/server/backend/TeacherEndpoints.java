/* Stand-in backend's endpoints for the teacher's home, own page and reviews, and the banners. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;

import static backend.Endpoints.pick;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

final class TeacherEndpoints {

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_ad/adlist", (req, session) -> {
			String city = text(req, "city_id");
			JsonArray list = new JsonArray();
			for (JsonElement row : store.list("ads")) {
				JsonObject ad = row.getAsJsonObject();
				String adCity = ad.get("city_id").getAsString();
				if (adCity.isEmpty() || adCity.equals(city)) {
					JsonObject item = new JsonObject();
					item.add("url1", ad.get("pic"));
					item.add("url2", ad.get("url"));
					list.add(item);
				}
			}
			JsonObject res = new JsonObject();
			res.add("adurllist", list);
			return res;
		});

		server.on("/rest_teacher/getteacher", (req, session) -> {
			teacher(store, session);
			JsonObject row = store.find("teachers", "user_id", text(req, "user_id"));
			if (row == null)
				throw new ApiError("300", "老师不存在");
			String id = row.get("user_id").getAsString();
			JsonObject teacher = store.object("teacher_pages").getAsJsonObject(id).deepCopy();
			teacher.addProperty("teacher_id", id);
			teacher.add("name", row.get("user_name"));
			teacher.add("pic", row.get("user_pic"));
			teacher.add("eval_score", row.get("star_value"));
			teacher.add("xing_ji", row.get("star"));
			teacher.addProperty("eval_count", String.valueOf(Endpoints.count(store, "comments", "teacher_id", id, null)));
			JsonObject res = new JsonObject();
			res.add("teacher", teacher);
			return res;
		});

		server.on("/rest_teacher/getteacherevallist", (req, session) -> {
			teacher(store, session);
			String id = text(req, "teacher_id");
			JsonArray all = rows(store, "comments", "teacher_id", id);
			JsonArray list = new JsonArray();
			for (JsonElement row : page(all, req))
				list.add(pick(row.getAsJsonObject(), "studentname", "studentgrade", "pic", "evaluate", "star", "evaldate", "evaltext"));
			JsonObject res = new JsonObject();
			res.addProperty("teacher_id", id);
			res.addProperty("count", all.size());
			res.add("eval_list", list);
			return res;
		});

		server.on("/rest_teacher/getparentorder", (req, session) -> {
			teacher(store, session);
			String id = text(req, "id");
			JsonArray all = rows(store, "teach_records", "teacher_id", id);
			JsonArray list = new JsonArray();
			for (JsonElement row : page(all, req)) {
				JsonObject record = pick(row.getAsJsonObject(), "parent_id", "name", "pic", "total_time", "used_time", "first_time", "last_time");
				// The parent's reviews of this teacher: how many, and the stars and score of the latest.
				JsonArray reviews = new JsonArray();
				for (JsonElement c : rows(store, "comments", "teacher_id", id))
					if (c.getAsJsonObject().get("parent_id").equals(record.get("parent_id")))
						reviews.add(c);
				record.addProperty("eval_num", String.valueOf(reviews.size()));
				record.addProperty("star_num", reviews.isEmpty() ? "0" : text(reviews.get(0).getAsJsonObject(), "star"));
				record.addProperty("star_value", reviews.isEmpty() ? "0" : text(reviews.get(0).getAsJsonObject(), "evaluate"));
				list.add(record);
			}
			JsonObject res = new JsonObject();
			res.addProperty("count", all.size());
			res.add("parentorder", list);
			return res;
		});
	}

	/** The rows of a list whose field equals the value. */
	static JsonArray rows(Store store, String list, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : store.list(list))
			if (text(row.getAsJsonObject(), field).equals(value))
				rows.add(row);
		return rows;
	}

	/** The rows from start_record to end_record, counted from 1, both included. */
	static JsonArray page(JsonArray rows, JsonObject req) {
		int start = Math.max(1, req.get("start_record").getAsInt());
		int end = Math.min(rows.size(), req.get("end_record").getAsInt());
		JsonArray page = new JsonArray();
		for (int i = start; i <= end; i++)
			page.add(rows.get(i - 1));
		return page;
	}
}
