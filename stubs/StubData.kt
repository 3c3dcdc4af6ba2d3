// Stand-in for the L5B server, for tests and local runs: what it holds (accounts, positions,
// trades, alerts, logs, payments, admin settings), loaded from stubs/l5b-stub-seed.json, and the
// sums and rules that its answers are computed with. Not part of the app.
package stubs

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.ToNumberPolicy
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.ceil
import kotlin.random.Random

internal val gson = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
    .create()
private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
internal fun now(): LocalDateTime = LocalDateTime.now().withNano(0)
internal fun fmt(t: LocalDateTime): String = t.format(TIME)
internal fun stamp() = fmt(now())
internal fun parse(s: String): LocalDateTime = LocalDateTime.parse(s, TIME)
internal fun r2(x: Double) = Math.round(x * 100) / 100.0
internal fun r4(x: Double) = Math.round(x * 10000) / 10000.0

typealias Row = MutableMap<String, Any?>
internal fun Map<String, Any?>.str(k: String): String? = this[k]?.toString()
internal fun Map<String, Any?>.num(k: String): Double = (this[k] as? Number)?.toDouble() ?: this[k]?.toString()?.toDoubleOrNull() ?: 0.0
internal fun Map<String, Any?>.int(k: String): Int? = (this[k] as? Number)?.toInt() ?: this[k]?.toString()?.toDoubleOrNull()?.toInt()
internal fun Map<String, Any?>.bool(k: String): Boolean = this[k] == true || this[k] == "true"

/** An error answer: HTTP status = envelope code. */
class StubError(val status: Int, message: String, val expireAt: String? = null) : Exception(message)
internal fun fail(status: Int, msg: String): Nothing = throw StubError(status, msg)

class StubUser(
    var id: Int = 0, var username: String = "", var password: String = "", var nickname: String = "",
    var role: String = "R_USER", var enabled: Boolean = true, var expireAt: String? = null,
    var parentUserId: Int? = null, var inviteCode: String? = null, var createdAt: String? = null,
    var lastLoginAt: String? = null, var spotUsdt: Double = 0.0, var config: Row = LinkedHashMap(),
    var apiKey: String? = null, var apiSecret: String? = null, var apiTestResult: Any? = null,
    var apiTestTime: String? = null, var push: Row = LinkedHashMap(),
) {
    val display get() = nickname.ifBlank { username }
    val isAdmin get() = role in setOf("admin", "R_SUPER", "R_ADMIN")
}

class Position(
    var id: Int = 0, var userId: Int = 0, var symbol: String = "", var entryPrice: Double = 0.0,
    var amount: Double = 0.0, var cost: Double = 0.0, var addTimes: Int = 0, var lastAddPrice: Double = 0.0,
    var peakProfitPct: Double = 0.0, var fixedSold: Boolean = false, var entryTime: String = "",
)

class Trade(
    var id: Int = 0, var userId: Int = 0, var symbol: String = "", var side: String = "buy", var reason: String = "",
    var price: Double = 0.0, var amount: Double = 0.0, var profit: Double? = null, var profitPct: Double? = null,
    var status: String = "filled", var createdAt: String = "",
)

class Alert(
    var id: Int = 0, var userId: Int? = null, var level: String = "info", var type: String = "", var title: String = "",
    var detail: String = "", var status: String = "unhandled", var createdAt: String = "",
)

class LogRow(
    var id: Int = 0, var userId: Int? = null, var level: String = "info", var action: String = "",
    var symbol: String? = null, var message: String = "", var createdAt: String = "",
)

class TradeEvent(var id: Int = 0, var userId: Int = 0, var action: String = "", var symbol: String = "", var message: String = "", var createdAt: String = "")

class Slip(var id: Int = 0, var userId: Int = 0, var symbol: String = "", var side: String = "", var kind: String = "", var slipPct: Double = 0.0, var createdAt: String = "")

class Order(
    var id: Int = 0, var orderNo: String = "", var userId: Int = 0, var planCode: String = "", var payableAmount: String = "",
    var status: String = "pending", var txHash: String? = null, var createdAt: String = "", var expiresAt: String = "",
    var paidAt: String? = null, var appliedDays: Int? = null, var resultExpireAt: String? = null,
    var chain: String? = null, var depositAddress: String? = null, var tokenContract: String? = null,
)

/** Everything the stand-in holds; the seed file fills the lists, the requests change them. */
class StubData(
    val users: MutableList<StubUser> = ArrayList(), val defaultConfig: Row = LinkedHashMap(),
    val prices: MutableMap<String, Double> = LinkedHashMap(), val signals: List<Row> = ArrayList(),
    val positions: MutableList<Position> = ArrayList(), val trades: MutableList<Trade> = ArrayList(),
    val alerts: MutableList<Alert> = ArrayList(), var logs: MutableList<LogRow> = ArrayList(),
    var tradeEvents: MutableList<TradeEvent> = ArrayList(), val slippage: List<Slip> = ArrayList(),
    val inviteCodes: MutableList<Row> = ArrayList(), val plans: List<Row> = ArrayList(),
    val orders: MutableList<Order> = ArrayList(), val paymentEvents: MutableList<Row> = ArrayList(),
    val chainTransfers: MutableList<Row> = ArrayList(), val withdrawals: List<Row> = ArrayList(),
    val timeline: MutableList<Row> = ArrayList(), val channelPosts: MutableList<Row> = ArrayList(),
    val bot: Row = LinkedHashMap(), val globalConfig: MutableMap<String, MutableList<Row>> = LinkedHashMap(),
    val system: Row = LinkedHashMap(), val release: Row = LinkedHashMap(),
) {
    @Transient val tokens = HashMap<String, Int>()
    @Transient val media = HashMap<String, ByteArray>()
    @Transient var emergencyStop = false
    @Transient var lastScan: String? = null
    @Transient val startedAt: LocalDateTime = now()
    @Transient private var messageId = 0L

    companion object {
        /** Reads the seed; a string "@-50h" / "@+30d" there is a time relative to now. */
        fun load(file: File): StubData {
            val start = now()
            fun relative(e: JsonElement): JsonElement = when {
                e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, relative(v)) } }
                e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(relative(it)) } }
                e.isJsonPrimitive && e.asJsonPrimitive.isString -> Regex("@([+-]\\d+)([dh])").matchEntire(e.asString)?.let { m ->
                    val n = m.groupValues[1].toLong()
                    JsonPrimitive(fmt(if (m.groupValues[2] == "d") start.plusDays(n) else start.plusHours(n)))
                } ?: e
                else -> e
            }
            val data = gson.fromJson(relative(JsonParser.parseString(file.readText())), StubData::class.java)
            // The trade logs and the trade-event feed are made from the trades it holds.
            data.logs = (data.logs + data.trades.map { data.logOf(it) }).sortedBy { it.createdAt }.toMutableList()
            data.logs.forEachIndexed { i, l -> l.id = i + 1 }
            data.tradeEvents = data.trades.sortedBy { it.createdAt }.mapIndexed { i, t -> data.eventOf(t).also { it.id = i + 1 } }.toMutableList()
            data.messageId = data.channelPosts.flatMap { (it["message_ids"] as? List<*>).orEmpty() }.maxOfOrNull { (it as Number).toLong() } ?: 0L
            return data
        }
    }

    fun nextMessageId() = ++messageId
    fun <T> nextId(list: List<T>, id: (T) -> Any?) = (list.maxOfOrNull { (id(it) as Number).toInt() } ?: 0) + 1
    fun userOrNull(id: Int?) = users.find { it.id == id }
    fun user(id: Int) = userOrNull(id) ?: fail(404, "用户不存在")
    fun name(id: Int?) = userOrNull(id)?.display ?: "#$id"
    fun subsOf(u: StubUser) = users.filter { it.parentUserId == u.id }
    fun owner(u: StubUser): StubUser = userOrNull(u.parentUserId)?.let(::owner) ?: u
    fun expired(u: StubUser) = owner(u).expireAt?.let { it < stamp() } ?: false
    fun daysLeft(u: StubUser) = owner(u).expireAt?.let { ceil(Duration.between(now(), parse(it)).seconds / 86400.0).toInt() }
    /** User id filter of the admin lists: the id, or part of the username or nickname. */
    fun matches(id: Int, query: String) = query == id.toString() ||
        userOrNull(id)?.let { it.username.contains(query, true) || it.nickname.contains(query, true) } == true

    /** Disabled accounts, and accounts (or sub-accounts of one) past the licence expiry, are refused. */
    fun refuse(u: StubUser) {
        val o = owner(u)
        if (!u.enabled || !o.enabled) throw StubError(403, "账号已停用，请联系管理员", o.expireAt)
        if (expired(u)) throw StubError(403, "授权已过期（${o.expireAt}），请续期后使用", o.expireAt)
    }

    fun cfg(u: StubUser): Row = LinkedHashMap(defaultConfig).apply { putAll(u.config) }
    fun config(key: String) = globalConfig.values.flatten().find { it["key"] == key }
    fun price(symbol: String) = prices[symbol] ?: 0.0
    fun value(p: Position) = p.amount * price(p.symbol)
    fun sells(ids: Collection<Int>) = trades.filter { it.side == "sell" && it.userId in ids }
    fun canClose(p: Position): String? = when {
        userOrNull(p.userId)?.apiKey == null -> "未配置 API Key"
        !prices.containsKey(p.symbol) -> "暂无行情价格"
        else -> null
    }

    fun stats(sells: List<Trade>): Map<String, Any?> {
        val wins = sells.count { (it.profit ?: 0.0) > 0 }
        return mapOf(
            "total_profit" to r2(sells.sumOf { it.profit ?: 0.0 }),
            "win_rate" to if (sells.isEmpty()) 0.0 else r2(wins * 100.0 / sells.size),
            "win_count" to wins, "loss_count" to sells.size - wins, "closed_count" to sells.size,
        )
    }

    fun account(u: StubUser): Map<String, Any?> {
        val pos = positions.filter { it.userId == u.id }
        val value = pos.sumOf { value(it) }
        val cost = pos.sumOf { it.cost }
        return mapOf(
            "total_value" to r2(u.spotUsdt + value), "spot_usdt" to r2(u.spotUsdt), "spot_asset_market" to r2(value),
            "holding_cost" to r2(cost), "holding_pnl" to r2(value - cost),
            "closed_profit" to r2(sells(listOf(u.id)).sumOf { it.profit ?: 0.0 }),
            "position_count" to pos.size, "max_positions" to cfg(u).int("max_positions"),
        )
    }

    /** One month of trades, days keyed "1".."31", first_weekday counted from Sunday = 0. */
    fun calendar(year: Int, month: Int, from: List<Trade>, row: (Trade) -> Map<String, Any?>): Map<String, Any?> {
        val ym = YearMonth.of(year, month.coerceIn(1, 12))
        val inMonth = from.filter { it.createdAt.startsWith(ym.toString()) }.sortedBy { it.createdAt }
        val days = inMonth.groupBy { it.createdAt.substring(8, 10).toInt().toString() }.mapValues { (_, day) ->
            mapOf("buy" to day.count { it.side == "buy" }, "sell" to day.count { it.side == "sell" },
                "profit" to r2(day.sumOf { it.profit ?: 0.0 }), "trades" to day.map(row))
        }
        return mapOf(
            "year" to ym.year, "month" to ym.monthValue, "first_weekday" to ym.atDay(1).dayOfWeek.value % 7,
            "days_in_month" to ym.lengthOfMonth(), "days" to days,
            "summary" to mapOf("total_buy" to inMonth.count { it.side == "buy" }, "total_sell" to inMonth.count { it.side == "sell" },
                "total_profit" to r2(inMonth.sumOf { it.profit ?: 0.0 })),
        )
    }

    private fun money(x: Double) = String.format(Locale.US, "%+.2f", x)
    fun logOf(t: Trade) = when {
        t.side == "buy" -> LogRow(0, t.userId, "info", if (t.reason == "add") "add" else "buy", t.symbol,
            "${if (t.reason == "add") "加仓买入" else "首次买入"} ${t.symbol} 成交价 ${t.price}，金额 ${String.format(Locale.US, "%.2f", t.price * t.amount)} USDT", t.createdAt)
        t.reason == "manual" -> LogRow(0, t.userId, "info", "manual_close", t.symbol,
            "手动平仓 ${t.symbol} 成交价 ${t.price}，盈亏 ${money(t.profit ?: 0.0)} USDT", t.createdAt)
        else -> LogRow(0, t.userId, "info", "sell", t.symbol, "卖出 ${t.symbol} 成交价 ${t.price}，盈亏 ${money(t.profit ?: 0.0)} USDT", t.createdAt)
    }
    fun eventOf(t: Trade) = logOf(t).let { TradeEvent(0, t.userId, if (it.action == "manual_close") "sell" else it.action, t.symbol, it.message, t.createdAt) }

    /** Closes a position in full or in part at the current price: a closed trade, its log and its trade event. */
    fun close(p: Position, amount: Double?): Trade {
        canClose(p)?.let { fail(400, it) }
        val qty = (amount?.takeIf { it > 0 } ?: p.amount).coerceAtMost(p.amount)
        val price = price(p.symbol)
        val cost = p.cost * qty / p.amount
        val profit = qty * price - cost
        val t = Trade(nextId(trades) { it.id }, p.userId, p.symbol, "sell", "manual", price, qty, r4(profit), r2(profit / cost * 100), "filled", stamp())
        trades += t
        if (qty >= p.amount * 0.999999) positions.remove(p) else { p.amount -= qty; p.cost -= cost }
        logs += logOf(t).also { it.id = nextId(logs) { l -> l.id } }
        tradeEvents += eventOf(t).also { it.id = nextId(tradeEvents) { e -> e.id } }
        return t
    }

    fun paymentEvent(type: String, message: String, txHash: String? = null) {
        paymentEvents += mutableMapOf("id" to nextId(paymentEvents) { it["id"] }, "event_type" to type, "message" to message,
            "created_at" to stamp(), "tx_hash" to txHash)
    }

    /** The payment watcher's pass: pending orders past their time expire. It never marks anything paid. */
    fun sweep() {
        lastScan = stamp()
        orders.filter { it.status == "pending" && it.expiresAt < lastScan!! }.forEach {
            it.status = "expired"
            paymentEvent("expired", "订单 ${it.orderNo} 超时未支付")
        }
    }

    fun plan(code: String?) = plans.find { it["code"] == code }

    fun createOrder(u: StubUser, planCode: String?): Order {
        val plan = plan(planCode) ?: fail(400, "套餐不存在")
        if (!plan.bool("enabled")) fail(400, plan.str("disabled_reason") ?: "套餐暂不可用")
        val id = nextId(orders) { it.id }
        val created = now()
        val o = Order(id, "LO" + created.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "%06d".format(id), u.id, planCode!!,
            String.format(Locale.US, "%.4f", plan.num("price") + id % 100 / 10000.0), "pending", null, fmt(created),
            fmt(created.plusMinutes(config("license_order_minutes")?.num("value")?.toLong() ?: 30)),
            chain = config("license_chain")?.str("value"), depositAddress = config("license_deposit_address")?.str("value"),
            tokenContract = config("license_token_contract")?.str("value"))
        orders += o
        paymentEvent("order_created", "订单 ${o.orderNo} 已创建，应付 ${o.payableAmount} USDT")
        return o
    }

    /** The test's own call (no endpoint or setting reaches this): the transfer arrived, the licence moves by the plan's days. */
    fun markPaid(orderNo: String): String {
        val o = orders.find { it.orderNo == orderNo } ?: error("no order $orderNo")
        check(o.status != "applied") { "order $orderNo is already paid" }
        val u = owner(user(o.userId))
        val days = plan(o.planCode)?.int("duration_days") ?: 0
        val base = maxOf(now(), u.expireAt?.let(::parse) ?: now())
        u.expireAt = fmt(base.plusDays(days.toLong()))
        o.status = "applied"; o.paidAt = stamp(); o.appliedDays = days; o.resultExpireAt = u.expireAt
        o.txHash = (1..64).map { "0123456789abcdef"[Random.nextInt(16)] }.joinToString("")
        chainTransfers += mutableMapOf("id" to nextId(chainTransfers) { it["id"] }, "amount" to o.payableAmount, "tx_hash" to o.txHash,
            "from_address" to "TStandInPayer${u.username}", "block_timestamp" to o.paidAt, "status" to "matched")
        paymentEvent("applied", "订单 $orderNo 已到账，授权增加 $days 天", o.txHash)
        return u.expireAt!!
    }

    fun order(o: Order): Map<String, Any?> = mapOf(
        "order_no" to o.orderNo, "plan_code" to o.planCode, "plan_name" to plan(o.planCode)?.get("name"),
        "payable_amount" to o.payableAmount, "deposit_address" to o.depositAddress, "chain" to o.chain,
        "token_contract" to o.tokenContract, "status" to o.status,
        "qr_payload" to o.depositAddress?.let { "${o.chain.orEmpty().lowercase()}:$it?amount=${o.payableAmount}&token=${o.tokenContract}" },
        "expires_at" to o.expiresAt, "grace_until" to fmt(parse(o.expiresAt).plusHours(2)),
        "remaining_seconds" to if (o.status == "pending") Duration.between(now(), parse(o.expiresAt)).seconds.coerceAtLeast(0).toInt() else 0,
        "result_expire_at" to o.resultExpireAt, "applied_days" to o.appliedDays, "applied_permanent" to false,
    )

    /** Uses an invite code once and gives its licence days. */
    fun useInvite(code: String): Int {
        val c = inviteCodes.find { it["code"] == code.uppercase() }
        if (c == null || !c.bool("enabled") || c.num("used_count") >= c.num("max_uses") || c.str("expires_at")?.let { it < stamp() } == true) {
            fail(400, "授权码无效或已用完")
        }
        c["used_count"] = c.num("used_count").toLong() + 1
        return c.int("duration_days") ?: 0
    }
}
