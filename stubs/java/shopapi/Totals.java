// Stand-in for the shop's REST API, which cannot be reached here: the money of a cart or order (PriceDetails).
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static shopapi.ShopServer.money;
import static shopapi.ShopServer.num;
import static shopapi.ShopServer.round3;
import static shopapi.ShopServer.str;

/**
 * The totals of a cart: line prices, a discount (the country's, or a coupon's instead), VAT, the delivery
 * charge of an address, and loyalty points; every step is rounded to 3 decimals.
 */
final class Totals {

    double total, percentage, discount, afterDiscount, vat, vatValue, charge, pointsValue, summary;
    int pointsUsed, count;
    boolean hasCharge, usesPoints;

    /** A size's unit price after its own discount. */
    static double unitPrice(JsonObject size) {
        boolean discounted = "1".equals(str(size, "has_discount"));
        return round3(num(size, "price") * (1 - (discounted ? num(size, "discount_percentage") : 0) / 100));
    }

    /**
     * The totals of the owner's cart (null = empty) in the given country (else the cart's or the client's),
     * with the charge of the owner's address addressId (when it is one), the coupon (may be null) and, when
     * usePoints and settings.points_status is "1", as many of the client's points as the bill can take.
     */
    static Totals of(ShopServer s, JsonObject cart, String owner, String countryId, String addressId,
                     JsonObject coupon, boolean usePoints) {
        Totals t = new Totals();
        for (JsonElement line : s.cartLines(cart, false)) {
            t.total += num(line.getAsJsonObject(), "price");
            t.count++;
        }
        t.total = round3(t.total);
        JsonObject country = s.pricingCountry(countryId, cart, owner);
        t.percentage = coupon != null ? num(coupon, "percentage") : num(country, "discount_percentage");
        t.discount = round3(t.total * t.percentage / 100);
        t.afterDiscount = round3(t.total - t.discount);
        t.vat = num(country, "vat");
        t.vatValue = round3(t.afterDiscount * t.vat / 100);
        JsonObject address = s.address(owner, addressId);
        t.hasCharge = address != null;
        t.charge = round3(num(address, "charge"));
        double bill = round3(t.afterDiscount + t.vatValue + t.charge);
        JsonObject client = s.client(owner);
        double pointValue = num(s.settings(), "point_value");
        if (usePoints && client != null && "1".equals(str(s.settings(), "points_status")) && pointValue > 0) {
            int balance = Math.max(0, (int) num(client, "points"));
            t.usesPoints = true;
            t.pointsValue = round3(Math.min(balance * pointValue, bill));
            t.pointsUsed = Math.min(balance, (int) Math.ceil(t.pointsValue / pointValue - 1e-9));
        }
        t.summary = Math.max(0, round3(bill - t.pointsValue));
        return t;
    }

    /** The app's PriceDetails; "charge" and "points_value" only when they apply. */
    JsonObject json() {
        JsonObject o = ShopServer.object("total_amount", money(total),
                "discount_percentage", ShopServer.number(percentage), "check_discount", percentage > 0 ? "1" : "0",
                "discount_value", money(discount), "total_amount_after_disc", money(afterDiscount),
                "vat", ShopServer.plain(vat), "vat_value", money(vatValue));
        if (hasCharge) {
            o.addProperty("charge", money(charge));
        }
        if (usesPoints) {
            o.addProperty("points_value", money(pointsValue));
        }
        o.addProperty("summary", money(summary));
        o.addProperty("cart_count", count);
        return o;
    }
}
