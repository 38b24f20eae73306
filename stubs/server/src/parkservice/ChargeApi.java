// Stand-in for the parking operator's HTTP service: charging pile calls.
package parkservice;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/** Charging piles: checking one before charging, and what a charge costs. */
final class ChargeApi {
    private ChargeApi() {
    }

    static void register(Map<String, ParkServer.Handler> api) {
        api.put("checkChargePile", ChargeApi::checkChargePile);
    }

    /** The pile named by pileno when it exists and is free: its code, kind, power, strategy and prices. */
    static JsonObject checkChargePile(Call c) {
        Store.Pile pile = ParkApi.pileFree(c);
        boolean direct = pile.kw >= 30;
        return Call.obj("chargeid", pile.number, "chacode", pile.number, "typename", pile.typename,
                "directtype", direct ? "直流快充" : "交流慢充",
                "chapower", BigDecimal.valueOf(pile.kw).stripTrailingZeros().toPlainString() + "kW",
                "rulename", pile.rulename, "price", Call.money(pile.price), "servicefee", Call.money(pile.servicefee));
    }

    /** What kwh charged at pile costs: (electricity price + service fee) per kWh, to the cent. */
    static BigDecimal fee(Store.Pile pile, double kwh) {
        return pile.price.add(pile.servicefee).multiply(BigDecimal.valueOf(kwh)).setScale(2, RoundingMode.HALF_UP);
    }
}
