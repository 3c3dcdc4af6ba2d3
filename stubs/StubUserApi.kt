// Stand-in for the L5B server, for tests and local runs: the user app's endpoints (v1/user/...),
// answered from the caller's accounts (the picked sub-account, else the caller and its sub-accounts).
package stubs

import java.time.Duration
import java.util.UUID

private val ALIGNED = listOf("first_drop_pct", "add_drop_pct", "profit_target_pct", "trailing_giveback_pct")

internal fun mask(value: String?) = value?.takeIf { it.isNotBlank() }?.let { if (it.length <= 8) "****" else it.take(4) + "****" + it.takeLast(4) }

internal fun Routes.userRoutes(s: StubData) {
    /** sub_user_id is set on rows of an account other than the caller's own. */
    fun Call.account(userId: Int) = mapOf("sub_user_id" to userId.takeIf { it != user.id }, "account_display" to s.name(userId))

    fun Call.holding(p: Position): Map<String, Any?> {
        val c = s.cfg(s.user(p.userId))
        val price = s.price(p.symbol)
        val value = s.value(p)
        val pct = if (p.cost > 0) (value - p.cost) / p.cost * 100 else 0.0
        val peak = maxOf(p.peakProfitPct, pct)
        val maxAdds = (c["add_amounts"] as? List<*>)?.size ?: 0
        val addDrop = c.num("add_drop_pct")
        val nextAdd = if (p.addTimes < maxAdds) p.lastAddPrice * (1 - addDrop / 100) else null
        val trailing = peak >= c.num("profit_target_pct")
        val block = s.canClose(p)
        return account(p.userId) + mapOf(
            "id" to p.id, "can_close" to (block == null), "close_block_reason" to block.orEmpty(), "symbol" to p.symbol,
            "entry_price" to p.entryPrice, "amount" to p.amount, "cost" to r2(p.cost), "current_price" to price,
            "value_usdt" to r2(value), "profit" to r2(value - p.cost), "profit_pct" to r2(pct),
            "holding_days" to Duration.between(parse(p.entryTime), now()).toDays().toInt(), "add_times" to p.addTimes,
            "max_add_times" to maxAdds, "last_add_price" to p.lastAddPrice, "add_drop_pct" to addDrop,
            "trailing_active" to trailing, "fixed_sold" to p.fixedSold,
            "stop_line_pct" to if (trailing) r2(peak * (1 - c.num("trailing_giveback_pct") / 100)) else null,
            "next_add_price" to nextAdd?.let(::r4), "next_add_pct" to nextAdd?.let { r2((it / p.entryPrice - 1) * 100) },
            "next_add_gap" to nextAdd?.let { if (price > 0) r2((price - it) / price * 100) else null },
            "peak_profit_pct" to r2(peak), "entry_time" to p.entryTime,
        )
    }

    fun Call.closed(t: Trade) = account(t.userId) + mapOf(
        "id" to t.id, "symbol" to t.symbol, "reason" to t.reason, "profit" to t.profit, "profit_pct" to t.profitPct,
        "closed_time" to t.createdAt, "closed_price" to t.price, "closed_amount" to t.amount,
    )

    fun Call.log(l: LogRow) = mapOf("id" to l.id, "level" to l.level, "action" to l.action, "symbol" to l.symbol,
        "message" to l.message, "account_display" to s.name(l.userId), "created_at" to l.createdAt)

    fun signals(c: Map<String, Any?>) = s.signals.map { sig ->
        val symbol = sig.str("symbol")!!
        mapOf("symbol" to symbol, "price" to s.price(symbol), "change_pct" to sig.num("change_pct"), "quote_volume" to sig.num("quote_volume"),
            "hit" to (sig.num("change_pct") <= -c.num("first_drop_pct") && sig.num("quote_volume") >= c.num("min_24h_quote_volume") &&
                symbol !in (c["blacklist"] as? List<*>).orEmpty()))
    }

    fun Call.sells() = s.sells(ids).sortedByDescending { it.createdAt }
    fun Call.logs() = s.logs.filter { it.userId in ids }.sortedByDescending { it.id }

    on("GET v1/user/info") {
        mapOf("userId" to user.id, "userName" to user.username, "nickName" to user.nickname, "roles" to listOf(user.role),
            "expire_at" to s.owner(user).expireAt)
    }

    on("GET v1/user/dashboard") {
        val pos = s.positions.filter { it.userId in ids }
        val value = pos.sumOf { s.value(it) }
        val cost = pos.sumOf { it.cost }
        val spot = scope.sumOf { it.spotUsdt }
        val sells = sells()
        val closedProfit = sells.sumOf { it.profit ?: 0.0 }
        val held = pos.map { it.symbol }.toSet()
        val c = s.cfg(target)
        mapOf(
            "summary" to s.stats(sells) + mapOf(
                "total_value" to r2(spot + value), "spot_usdt" to r2(spot), "spot_asset_market" to r2(value),
                "futures_total" to 0.0, "futures_pnl" to 0.0, "closed_profit" to r2(closedProfit), "holding_value" to r2(value),
                "holding_cost" to r2(cost), "spot_holding_market" to r2(value), "spot_holding_pnl" to r2(value - cost),
                "contract_margin" to 0.0, "contract_pnl" to 0.0, "contract_count" to 0, "total_holding_pnl" to r2(value - cost),
                "total_profit" to r2(closedProfit + value - cost), "position_count" to pos.size, "max_positions" to c.int("max_positions"),
                "engine_alive" to true, "live_trading" to !s.emergencyStop, "emergency_stop" to s.emergencyStop,
                "exchange_ok" to (target.apiKey != null), "cache_time" to stamp(),
                "position_by_account" to scope.map { u ->
                    mapOf("user_id" to u.id, "username" to u.username, "nickname" to u.nickname,
                        "count" to pos.count { it.userId == u.id }, "max" to s.cfg(u).int("max_positions"))
                },
            ),
            "holdings" to pos.map { holding(it) },
            "recent_closed" to sells.take(10).map { closed(it) },
            "recent_logs" to logs().take(10).map { log(it) },
            "pending_candidates" to signals(c).filter { it["hit"] == true && it["symbol"] !in held }.map { mapOf("symbol" to it["symbol"]) },
        )
    }

    on("GET v1/user/scanner-live") {
        val c = s.cfg(target)
        val list = signals(c)
        mapOf("version" to 1, "count" to list.size, "first_drop_pct" to c["first_drop_pct"], "signals" to list, "updated_at" to stamp())
    }

    on("GET v1/user/accounts-overview") {
        mapOf("list" to (listOf(user) + s.subsOf(user)).map { u ->
            s.account(u) + mapOf("user_id" to u.id, "username" to u.username, "nickname" to u.nickname,
                "is_current" to (u.id == target.id), "account_type" to if (u.parentUserId == null) "main" else "sub")
        })
    }

    on("GET v1/user/pnl") {
        val from = q("period")?.toLongOrNull()?.let { fmt(now().minusDays(it)) } ?: ""
        s.stats(sells().filter { it.createdAt >= from })
    }

    on("GET v1/user/history") { paged(sells(), "size", 100) { closed(it) } }
    on("GET v1/user/logs") { paged(logs(), "size", 30) { log(it) } }

    on("GET v1/user/calendar") {
        val today = now()
        s.calendar(qi("year", today.year), qi("month", today.monthValue), s.trades.filter { it.userId in ids }) { t ->
            mapOf("type" to t.side, "sub_username" to s.name(t.userId), "symbol" to t.symbol, "amount" to t.amount, "price" to t.price,
                "profit" to t.profit, "profit_pct" to t.profitPct, "reason" to t.reason, "time" to t.createdAt.substring(11, 16))
        }
    }

    on("GET v1/user/alerts") {
        val list = s.alerts.filter { it.userId in ids }.sortedByDescending { it.id }
        paged(list, "size", 20) - "total" + ("counts" to mapOf("unhandled" to list.count { it.status == "unhandled" }, "acked" to list.count { it.status == "acked" }))
    }
    on("POST v1/user/alerts/{id}/ack") {
        (s.alerts.find { it.id == id() && it.userId in ids } ?: fail(404, "告警不存在")).status = "acked"
        null
    }

    on("GET v1/user/updates") {
        paged(s.timeline.sortedByDescending { it.num("id") }, "size", 20) { t ->
            mapOf("id" to t["id"], "version" to t["version"], "title" to t["title"], "summary" to t["summary"], "content" to t["content"],
                "highlights" to (t["changes"] as? List<*>)?.map { (it as? Map<*, *>)?.get("text") }, "created_at" to t["created_at"])
        }["list"]
    }

    on("GET v1/user/config") {
        val u = target
        val parent = s.userOrNull(u.parentUserId)
        val c = s.cfg(u)
        c + if (parent != null) mapOf(
            "parent_user_id" to parent.id,
            "strategy_parent_values" to ALIGNED.associateWith { s.cfg(parent).num(it) },
            "strategy_offsets" to ALIGNED.associateWith { r2(c.num(it) - s.cfg(parent).num(it)) },
        ) else mapOf("strategy_managed_subaccounts" to s.subsOf(u).count { s.cfg(it).bool("strategy_parent_controlled") })
    }
    on("PUT v1/user/config") {
        val keys = body.keys.filter { it in s.defaultConfig }
        keys.forEach { target.config[it] = body[it] }
        Msg(keys, "策略参数已保存")
    }

    on("POST v1/user/position/close") {
        val symbol = body.str("symbol")
        val p = s.positions.find { it.userId == target.id && it.symbol == symbol } ?: fail(404, "持仓不存在")
        s.close(p, (body["amount"] as? Number)?.toDouble())
        Msg(mapOf("symbol" to symbol, "submitted" to true), "平仓指令已提交")
    }

    on("GET v1/user/api-key") {
        mapOf("api_key_masked" to mask(target.apiKey), "api_secret_masked" to mask(target.apiSecret), "set" to (target.apiKey != null),
            "test_result" to target.apiTestResult, "test_time" to target.apiTestTime)
    }
    on("PUT v1/user/api-key") {
        val key = body.str("api_key")?.trim()
        val secret = body.str("api_secret")?.trim()
        if (key.isNullOrEmpty() || secret.isNullOrEmpty()) fail(400, "API Key 和 Secret 不能为空")
        target.apply { apiKey = key; apiSecret = secret; apiTestResult = null; apiTestTime = null }
        Msg(null, "API Key 已保存")
    }
    on("POST v1/user/api-key/test") {
        if (target.apiKey == null) fail(400, "尚未配置 API Key")
        target.apiTestResult = mapOf("ok" to true, "spot_usdt" to target.spotUsdt)
        target.apiTestTime = stamp()
        Msg(target.apiTestResult, "接口连接正常，可用 ${target.spotUsdt} USDT")
    }

    on("GET v1/user/push-config") {
        val p = user.push
        val bot = s.bot.str("telegram_bot_username")
        mapOf("telegram_enabled" to p.bool("telegram_enabled"), "telegram_user_id" to p["telegram_user_id"],
            "bark_enabled" to p.bool("bark_enabled"), "bark_key_set" to !p.str("bark_key").isNullOrBlank(),
            "bark_server" to p["bark_server"], "events" to (p["events"] ?: emptyMap<String, Boolean>()),
            "bot_username" to bot, "bot_url" to bot?.let { "https://t.me/$it" })
    }
    on("PUT v1/user/push-config") {
        val p = user.push
        listOf("telegram_enabled", "telegram_user_id", "bark_enabled", "bark_server").filter { it in body }.forEach { p[it] = body[it] }
        body.str("bark_key")?.takeIf { it.isNotBlank() }?.let { p["bark_key"] = it }
        (body["events"] as? Map<*, *>)?.let { p["events"] = ((p["events"] as? Map<*, *>).orEmpty() + it) }
        Msg(null, "推送配置已保存")
    }

    fun sub(u: StubUser) = mapOf("id" to u.id, "username" to u.username, "nickname" to u.nickname, "enabled" to u.enabled)
    on("GET v1/user/sub-accounts") { s.subsOf(user).map(::sub) }
    on("POST v1/user/sub-accounts") {
        val name = body.str("username")?.trim()
        if (name.isNullOrEmpty()) fail(400, "用户名不能为空")
        if (s.users.any { it.username == name }) fail(400, "用户名已存在")
        val u = StubUser(s.nextId(s.users) { it.id }, name, UUID.randomUUID().toString().take(10), body.str("nickname").orEmpty(),
            parentUserId = user.id, createdAt = stamp())
        s.users += u
        Msg(sub(u), "子账户创建成功")
    }

    on("GET v1/user/license-plans") {
        mapOf("plans" to s.plans, "active_order" to s.orders.lastOrNull { it.userId == s.owner(user).id && it.status == "pending" }?.let(s::order))
    }
    on("POST v1/user/license-orders") { s.order(s.createOrder(s.owner(user), body.str("plan_code"))) }
    on("GET v1/user/license-orders/{orderNo}") {
        s.order(s.orders.find { it.orderNo == args[0] && it.userId == s.owner(user).id } ?: fail(404, "订单不存在"))
    }

    on("GET v1/user/trade-events") {
        val events = s.tradeEvents.filter { it.userId in ids }
        val since = qi("since_id", 0)
        mapOf("latest_id" to (events.maxOfOrNull { it.id } ?: 0), "events" to events.filter { it.id > since }.sortedBy { it.id }.take(qi("limit", 30)).map { e ->
            mapOf("id" to e.id, "user_id" to e.userId, "account_display" to s.name(e.userId), "action" to e.action, "symbol" to e.symbol,
                "message" to e.message, "created_at" to e.createdAt)
        })
    }
}
