/* Stand-in backend's endpoints: each computes its reply from the request and the store. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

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
	}

	/** A request field as text, or "" when it is missing. */
	static String text(JsonObject req, String name) {
		JsonElement v = req.get(name);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}
}
