/* Stand-in backend's endpoints for the teacher's home, own page and reviews, and the banners. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
	}
}
