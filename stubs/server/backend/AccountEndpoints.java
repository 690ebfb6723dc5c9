/* Stand-in backend's account endpoints: a bank's province cities, binding a card and withdrawing
 * from the balance, each computed from the request and the store. */
package backend;

import static backend.Endpoints.result;
import static backend.Endpoints.teacher;
import static backend.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.math.BigDecimal;
import java.time.LocalDate;

final class AccountEndpoints {

	static void register(BackendServer server) {
		Store store = server.store;

		server.on("/rest_bizparameter/getprovincedistrict", (req, session) -> {
			String province = text(req, "province_id");
			JsonElement cities = store.object("province_city").get(province);
			if (cities == null)
				throw new ApiError("300", "省份不存在");
			JsonObject provinces = new JsonObject();
			provinces.add(province, cities);
			return result(provinces);
		});

		server.on("/rest_account/bindcard", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			JsonObject card = req.has("account") && req.get("account").isJsonObject() ? req.getAsJsonObject("account") : new JsonObject();
			String number = text(card, "bank_account");
			if (!number.matches("[0-9]{16,19}"))
				throw new ApiError("330", "银行卡号有误");
			if (text(card, "account_name").isEmpty() || text(card, "bank_detail").isEmpty())
				throw new ApiError("331", "请填写持卡人和开户支行");
			if (!store.object("const").getAsJsonObject("support_bank").has(text(card, "account_bank")))
				throw new ApiError("332", "不支持该银行");
			JsonElement cities = store.object("province_city").get(text(card, "bank_city"));
			if (cities == null || !cities.getAsJsonObject().has(text(card, "bank_city_district")))
				throw new ApiError("333", "开户城市有误");
			JsonObject bank = new JsonObject();
			bank.addProperty("account_name", text(card, "account_name"));
			bank.addProperty("bank_account", number);
			bank.addProperty("account_bank", text(card, "account_bank"));
			bank.addProperty("bank_detail", text(card, "bank_detail"));
			// the app sends the province as bank_city and the city as bank_city_district
			bank.addProperty("bank_province", text(card, "bank_city"));
			bank.addProperty("bank_city", text(card, "bank_city_district"));
			teacher.add("bank", bank);
			return result(new JsonPrimitive(true));
		});

		server.on("/rest_account/withdraw", (req, session) -> {
			JsonObject teacher = teacher(store, session);
			if (teacher.get("bank").isJsonNull())
				throw new ApiError("334", "请先绑定银行卡");
			// a wrong login password is a plain false, which the app shows and clears
			if (!teacher.get("password").getAsString().equals(text(req, "password")))
				return result(new JsonPrimitive(false));
			BigDecimal amount;
			try {
				amount = new BigDecimal(text(req, "amount")).setScale(2);
			} catch (RuntimeException e) {
				throw new ApiError("335", "提现金额有误");
			}
			BigDecimal balance = new BigDecimal(teacher.get("balance").getAsString());
			if (amount.signum() <= 0)
				throw new ApiError("335", "提现金额有误");
			if (amount.compareTo(balance) > 0)
				throw new ApiError("336", "提现金额超过账户余额");
			teacher.addProperty("balance", balance.subtract(amount).setScale(2).toPlainString());
			JsonObject row = new JsonObject();
			row.addProperty("oper_type", "提现");
			row.addProperty("oper_date", LocalDate.now().toString());
			row.addProperty("amount", amount.toPlainString());
			row.addProperty("in_out_type", "1");
			JsonArray details = new JsonArray();
			details.add(row);
			details.addAll(teacher.getAsJsonArray("account_details"));
			teacher.add("account_details", details);
			return result(new JsonPrimitive(true));
		});
	}
}
