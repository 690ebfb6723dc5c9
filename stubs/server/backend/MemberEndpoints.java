/* Stand-in backend's member calls: sign up, verify codes (text, voice, sent-up text), passwords,
 * bound mobile and privacy. A code it issues is kept per mobile in "verify_codes" and checked on use;
 * what a real SMS or voice call would carry is printed to standard output. */
package backend;

import static backend.Endpoints.pick;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.security.SecureRandom;

final class MemberEndpoints {
	private static final SecureRandom random = new SecureRandom();

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_member/requestverifycode", (req, session) -> {
			if (store.find("teachers", "mobile", mobile(req)) != null)
				throw new ApiError("304", "该手机号已注册");
			return sendCode(store, mobile(req), "短信");
		});

		server.on("/rest_message/requestverifycode", (req, session) -> sendCode(store, mobile(req), "短信"));

		server.on("/rest_message/requestvoicecode", (req, session) -> sendCode(store, mobile(req), "语音"));

		server.on("/rest_message/getrandomcode", (req, session) -> {
			JsonObject code = issue(store, mobile(req));
			code.addProperty("received", false);
			JsonObject res = new JsonObject();
			res.addProperty("mobile", store.data.get("sms_service_number").getAsString());
			res.addProperty("content", "验证" + code.get("code").getAsString());
			res.add("code", code.get("code"));
			return res;
		});

		server.on("/rest_message/verifyrandomcode", (req, session) -> {
			JsonObject code = store.find("verify_codes", "mobile", mobile(req));
			return result(code != null && code.get("code").getAsString().equals(text(req, "code"))
					&& code.has("received") && code.get("received").getAsBoolean());
		});

		server.on("/rest_member/register", (req, session) -> {
			String mobile = mobile(req);
			if (store.find("teachers", "mobile", mobile) != null)
				throw new ApiError("304", "该手机号已注册");
			check(store, mobile, text(req, "verifycode"));
			int id = 1001;
			for (JsonElement row : store.list("teachers"))
				id = Math.max(id, row.getAsJsonObject().get("user_id").getAsInt() + 1);
			JsonObject teacher = new JsonObject();
			teacher.addProperty("user_id", String.valueOf(id));
			teacher.addProperty("mobile", mobile);
			teacher.addProperty("password", "");
			teacher.addProperty("user_name", "");
			teacher.addProperty("user_pic", "");
			teacher.addProperty("star_value", 0);
			teacher.addProperty("star", 0);
			teacher.addProperty("teacher_needinf", true);
			teacher.addProperty("city_id", 0);
			teacher.addProperty("balance", "0.00");
			teacher.addProperty("wealth", "0");
			teacher.addProperty("show_name", true);
			teacher.addProperty("show_pic_to_order", true);
			teacher.add("bank", null);
			teacher.add("account_details", new com.google.gson.JsonArray());
			teacher.addProperty("baidu_id", "");
			teacher.addProperty("channel_id", "");
			store.list("teachers").add(teacher);
			session.userId = teacher.get("user_id").getAsString();
			session.token = null;
			JsonObject res = pick(teacher, "user_id");
			res.addProperty("user_registered", java.time.LocalDate.now().toString());
			return res;
		});

		server.on("/rest_member/initpassword", (req, session) -> {
			JsonObject teacher = store.find("teachers", "mobile", mobile(req));
			if (teacher == null)
				throw new ApiError("301", "该手机号尚未注册");
			// a new account sets its first password without a code; any later one needs the code
			if (req.has("verifycode") || !teacher.get("password").getAsString().isEmpty())
				check(store, mobile(req), text(req, "verifycode"));
			teacher.addProperty("password", password(text(req, "password")));
			JsonObject res = result(true);
			res.add("user_id", teacher.get("user_id"));
			return res;
		});

		server.on("/rest_member/change_user_location", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			if (!store.object("const").getAsJsonObject("city").has(text(req, "city")))
				throw new ApiError("300", "城市不存在");
			teacher.addProperty("city_id", Integer.parseInt(text(req, "city")));
			return result(true);
		});

		server.on("/rest_member/changepwd", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			if (!teacher.get("password").getAsString().equals(text(req, "oldpwd")))
				throw new ApiError("302", "原密码错误");
			teacher.addProperty("password", password(text(req, "newpwd")));
			return result(true);
		});

		server.on("/rest_member/getmobile", (req, session) -> pick(teacher(store, session), "mobile"));

		server.on("/rest_member/changemobile", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			if (!teacher.get("mobile").getAsString().equals(text(req, "oldmobile"))
					|| !teacher.get("password").getAsString().equals(text(req, "password")))
				throw new ApiError("302", "原手机号或密码错误");
			if (store.find("teachers", "mobile", mobile(req)) != null)
				throw new ApiError("304", "该手机号已注册");
			check(store, mobile(req), text(req, "verifycode"));
			teacher.addProperty("mobile", mobile(req));
			return result(true);
		});

		server.on("/rest_member/getprivacy", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			JsonObject res = pick(teacher, "show_name", "show_pic_to_order");
			res.add("teacher_id", teacher.get("user_id"));
			return res;
		});

		server.on("/rest_member/changeprivacy", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			teacher.addProperty("show_name", req.get("show_name").getAsBoolean());
			teacher.addProperty("show_pic_to_order", req.get("show_pic_to_order").getAsBoolean());
			return result(true);
		});
	}

	/** A text the teacher sends up to the service number: the code it carries counts as received. */
	static void receiveSms(Store store, String from, String content) {
		JsonObject code = store.find("verify_codes", "mobile", from);
		if (code != null && content.equals("验证" + code.get("code").getAsString()))
			code.addProperty("received", true);
	}

	/** A new code for the mobile, sent by text or voice call. */
	private static JsonObject sendCode(Store store, String mobile, String by) {
		String code = issue(store, mobile).get("code").getAsString();
		System.out.println("[" + by + " " + mobile + "] 验证码 " + code);
		return result(true);
	}

	/** Keeps a new six-digit code for the mobile in place of any earlier one. */
	private static JsonObject issue(Store store, String mobile) {
		if (!mobile.matches("1\\d{10}"))
			throw new ApiError("303", "手机号格式不正确");
		store.list("verify_codes").remove(store.find("verify_codes", "mobile", mobile));
		JsonObject code = new JsonObject();
		code.addProperty("mobile", mobile);
		code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
		store.list("verify_codes").add(code);
		return code;
	}

	/** The code given must be the one kept for the mobile (a sent-up one, received); it is used up. */
	private static void check(Store store, String mobile, String given) {
		JsonObject code = store.find("verify_codes", "mobile", mobile);
		if (code == null || !code.get("code").getAsString().equals(given)
				|| code.has("received") && !code.get("received").getAsBoolean())
			throw new ApiError("305", "验证码错误");
		store.list("verify_codes").remove(code);
	}

	private static String password(String password) {
		if (password.length() < 6)
			throw new ApiError("306", "密码位数最少6位");
		return password;
	}

	private static String mobile(JsonObject req) {
		return text(req, "mobile");
	}

	private static JsonObject result(boolean value) {
		return Endpoints.result(new JsonPrimitive(value));
	}
}
