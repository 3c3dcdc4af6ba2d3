// Stand-in for the L5B server, for tests and local runs: the administrators' endpoints
// (v1/admin/..., refused to non-administrators), answered from everything the stand-in holds.
package stubs

import java.io.File
import java.lang.management.ManagementFactory
import java.time.Duration
import java.util.Locale
import kotlin.random.Random
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse

private val ADMIN_CONFIG = listOf("first_drop_pct", "first_buy_amount", "add_drop_pct", "deep_drop_pct", "rebound_pct", "rebound_duration_sec",
    "pending_max_days", "profit_target_pct", "fixed_profit_ratio", "trailing_floor_pct", "max_positions", "max_holding_days")
private val TIMELINE_KEYS = listOf("version", "title", "category", "summary", "content", "deploy_plan", "changes")
private val TRADE_COLUMNS = listOf("id", "user_id", "display_name", "symbol", "side", "price", "amount", "quote_amount", "profit", "reason", "status", "created_at")

internal fun Routes.adminRoutes(s: StubData) {
    fun today() = stamp().take(10)
    fun accountType(u: StubUser?) = if (u?.parentUserId == null) "main" else "sub"
    fun machine(): Map<String, Double> {
        val rt = Runtime.getRuntime()
        val os = ManagementFactory.getOperatingSystemMXBean() as? com.sun.management.OperatingSystemMXBean
        val used = (rt.totalMemory() - rt.freeMemory()).toDouble()
        return mapOf("memory_mb" to r2(used / 1048576), "mem_pct" to r2(used * 100 / rt.maxMemory()),
            "cpu_pct" to r2((os?.cpuLoad ?: 0.0).coerceAtLeast(0.0) * 100), "process_cpu" to r2((os?.processCpuLoad ?: 0.0).coerceAtLeast(0.0) * 100),
            "uptime" to Duration.between(s.startedAt, now()).seconds.toDouble())
    }

    fun userItem(u: StubUser): Map<String, Any?> {
        val a = s.account(u)
        return mapOf("id" to u.id, "username" to u.username, "nickname" to u.nickname, "role" to u.role, "enabled" to u.enabled,
            "telegram_user_id" to u.push["telegram_user_id"], "parent_user_id" to u.parentUserId,
            "parent_username" to s.userOrNull(u.parentUserId)?.username, "sub_count" to s.subsOf(u).size,
            "position_count" to a["position_count"], "total_profit" to a["closed_profit"], "total_value" to a["total_value"],
            "expire_at" to s.owner(u).expireAt, "days_left" to s.daysLeft(u), "created_at" to u.createdAt, "last_login_at" to u.lastLoginAt)
    }

    fun positionItem(p: Position): Map<String, Any?> {
        val u = s.userOrNull(p.userId)
        val value = s.value(p)
        val block = s.canClose(p)
        return mapOf("id" to p.id, "user_id" to p.userId, "display_name" to s.name(p.userId), "account_type" to accountType(u),
            "role" to u?.role, "can_close" to (block == null), "close_block_reason" to block.orEmpty(), "symbol" to p.symbol,
            "amount" to p.amount, "entry_price" to p.entryPrice, "current_price" to s.price(p.symbol), "price_stale" to (p.symbol !in s.prices),
            "market_value" to r2(value), "cost" to r2(p.cost), "unrealized_profit" to r2(value - p.cost),
            "profit_pct" to r2(if (p.cost > 0) (value - p.cost) / p.cost * 100 else 0.0), "add_times" to p.addTimes,
            "holding_days" to Duration.between(parse(p.entryTime), now()).toDays().toInt(), "entry_time" to p.entryTime)
    }

    fun tradeItem(t: Trade) = mapOf("id" to t.id, "user_id" to t.userId, "display_name" to s.name(t.userId), "symbol" to t.symbol,
        "side" to t.side, "price" to t.price, "amount" to t.amount, "quote_amount" to r4(t.price * t.amount), "profit" to t.profit,
        "reason" to t.reason, "status" to t.status, "created_at" to t.createdAt)

    fun Call.trades() = s.trades.filter { t ->
        q("user_id")?.let { s.matches(t.userId, it) } != false && q("symbol")?.let { t.symbol.contains(it, true) } != false &&
            q("side")?.let { t.side.equals(it, true) } != false && q("reason")?.let { t.reason == it } != false && inDates(t.createdAt)
    }.sortedByDescending { it.id }

    fun <T> List<T>.byId(id: Int, key: (T) -> Any?) = firstOrNull { (key(it) as? Number)?.toInt() == id } ?: fail(404, "记录不存在")

    // ---- Overview and system
    on("GET v1/admin/overview-stats") {
        val m = machine()
        val sells = s.trades.filter { it.side == "sell" }
        val paid = s.withdrawals.filter { it["status"] == "paid" }
        val revenue = s.orders.filter { it.status == "applied" }.sumOf { it.payableAmount.toDouble() }
        val parents = s.users.filter { it.parentUserId == null && !it.isAdmin }
        mapOf("total_users" to s.users.count { !it.isAdmin },
            "active_today" to s.users.count { u -> u.lastLoginAt?.startsWith(today()) == true || s.trades.any { it.userId == u.id && it.createdAt.startsWith(today()) } },
            "system_uptime" to m["uptime"]!!.toLong(), "cpu_percent" to m["cpu_pct"], "process_cpu_percent" to m["process_cpu"],
            "memory_percent" to m["mem_pct"], "memory_mb" to m["memory_mb"]!!.toInt(), "api_latency_ms" to s.system["api_latency_ms"],
            "db_latency_ms" to s.system["db_latency_ms"], "total_positions" to s.positions.size,
            "success_rate" to s.stats(sells)["win_rate"], "total_pnl" to r2(sells.sumOf { it.profit ?: 0.0 }),
            "total_withdraw_amount" to r2(paid.sumOf { it.num("amount") }), "total_withdraw_fees" to r2(paid.sumOf { it.num("fee") }),
            "pending_commissions" to r2(s.withdrawals.filter { it["status"] == "pending" }.sumOf { it.num("amount") }),
            "platform_actual_net_profit" to r2(revenue - paid.sumOf { it.num("amount") + it.num("fee") }),
            "system_alerts" to s.alerts.filter { it.userId == null && it.status != "resolved" }.map {
                mapOf("title" to it.title, "message" to it.detail, "age_mins" to Duration.between(parse(it.createdAt), now()).toMinutes().toInt())
            },
            "top_users" to parents.map { u ->
                val family = listOf(u) + s.subsOf(u)
                val profit = s.sells(family.map { it.id }).sumOf { it.profit ?: 0.0 }
                val holding = family.sumOf { s.account(it).num("holding_pnl") }
                mapOf("user_id" to u.id, "username" to u.username, "nickname" to u.nickname, "profit" to r2(profit), "sub_count" to family.size - 1,
                    "user_alias" to u.display, "level" to when { !u.enabled -> "已停用"; s.expired(u) -> "已过期"; else -> "正常" },
                    "total_pnl" to r2(profit + holding))
            }.sortedByDescending { it["profit"] as Double }.take(10))
    }
    on("GET v1/admin/system-status") {
        val m = machine()
        val disk = File(".").absoluteFile
        mapOf("scanner_running" to !s.emergencyStop, "live_trading" to !s.emergencyStop, "gate_ok" to true,
            "gate_latency_ms" to s.system["gate_latency_ms"], "emergency_stop" to s.emergencyStop,
            "worker_count" to s.users.count { !it.isAdmin && it.apiKey != null && it.enabled && !s.expired(it) },
            "memory_mb" to m["memory_mb"], "mem_pct" to m["mem_pct"], "cpu_pct" to m["cpu_pct"],
            "disk_pct" to r2(100.0 - disk.usableSpace * 100.0 / disk.totalSpace.coerceAtLeast(1)),
            "disk_free_gb" to r2(disk.usableSpace / 1073741824.0), "uptime_sec" to m["uptime"]!!.toLong())
    }
    on("GET v1/admin/today-trades") {
        val t = s.trades.filter { it.createdAt.startsWith(today()) }
        mapOf("buy" to t.count { it.side == "buy" && it.reason != "add" }, "add" to t.count { it.reason == "add" },
            "sell" to t.count { it.side == "sell" }, "reasons" to t.filter { it.side == "sell" }.groupingBy { it.reason }.eachCount())
    }
    on("GET v1/admin/emergency-stop") { mapOf("enabled" to s.emergencyStop) }
    on("POST v1/admin/emergency-stop") {
        s.emergencyStop = body.bool("enabled")
        mapOf("enabled" to s.emergencyStop)
    }

    // ---- Users
    on("GET v1/admin/users") {
        val keyword = q("keyword")
        val role = q("role")
        val list = s.users.filter { u ->
            (q("filter_mode") != "parent_only" || u.parentUserId == null) &&
                (keyword == null || u.username.contains(keyword, true) || u.nickname.contains(keyword, true)) &&
                (role == null || role == u.role || (role == "admin" && u.isAdmin) || (role == "user" && !u.isAdmin)) &&
                q("enabled")?.let { it == u.enabled.toString() } != false
        }
        val parents = s.users.filter { it.parentUserId == null }
        paged(list, "size", 20, ::userItem) + ("summary" to mapOf("parent_count" to parents.size, "enabled_parent" to parents.count { it.enabled },
            "sub_count" to s.users.size - parents.size, "disabled_parent" to parents.count { !it.enabled },
            "expired_parent" to parents.count { s.expired(it) }))
    }
    on("POST v1/admin/users") {
        val name = body.str("username")?.trim()
        if (name.isNullOrEmpty()) fail(400, "用户名不能为空")
        if (s.users.any { it.username == name }) fail(400, "用户名已存在")
        val code = body.str("invite_code")?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
        val days = code?.let(s::useInvite) ?: body.int("duration_days")?.takeIf { it > 0 } ?: fail(400, "请填写授权码或授权天数")
        val password = body.str("password")?.takeIf { it.isNotBlank() } ?: randomPassword()
        val u = StubUser(s.nextId(s.users) { it.id }, name, password, body.str("nickname").orEmpty(), body.str("role")?.takeIf { it.isNotBlank() } ?: "R_USER",
            inviteCode = code, createdAt = stamp())
        if (!u.isAdmin) u.expireAt = fmt(now().plusDays(days.toLong()))
        s.users += u
        mapOf("id" to u.id, "username" to u.username, "password" to password)
    }
    on("PUT v1/admin/users/{id}") {
        val u = s.user(id())
        body.str("nickname")?.let { u.nickname = it }
        body.str("role")?.let { u.role = it }
        if ("enabled" in body) u.enabled = body.bool("enabled")
        null
    }
    on("DELETE v1/admin/users/{id}") {
        val u = s.user(id())
        if (u.id == user.id) fail(400, "不能删除当前登录的账号")
        val gone = (listOf(u) + s.subsOf(u)).map { it.id }.toSet()
        s.users.removeAll { it.id in gone }
        s.positions.removeAll { it.userId in gone }
        s.tokens.values.removeAll { it in gone }
        null
    }
    on("POST v1/admin/users/{id}/reset-password") {
        val u = s.user(id())
        u.password = body.str("password")?.takeIf { it.isNotBlank() } ?: randomPassword()
        mapOf("password" to u.password)
    }
    on("POST v1/admin/users/{id}/bind-invite") {
        val u = s.owner(s.user(id()))
        val code = body.str("code")?.trim()?.uppercase() ?: fail(400, "授权码无效或已用完")
        val days = s.useInvite(code)
        u.expireAt = fmt(maxOf(now(), u.expireAt?.let(::parse) ?: now()).plusDays(days.toLong()))
        u.inviteCode = code
        null
    }
    on("GET v1/admin/users/{id}/detail") {
        val u = s.user(id())
        val c = s.cfg(u).apply { put("trailing_floor_pct", get("trailing_giveback_pct")) }
        val stats = s.stats(s.sells(listOf(u.id)))
        val locked = when { !s.owner(u).enabled || !u.enabled -> "账号已停用"; s.expired(u) -> "授权已过期"; else -> null }
        mapOf(
            "basic" to mapOf("id" to u.id, "username" to u.username, "nickname" to u.nickname, "role" to u.role, "enabled" to u.enabled,
                "invite_code" to u.inviteCode, "created_at" to u.createdAt, "last_login_at" to u.lastLoginAt),
            "config" to c.filterKeys { it in ADMIN_CONFIG },
            "api_key" to mapOf("configured" to (u.apiKey != null), "locked" to (locked != null), "locked_reason" to locked),
            "push" to mapOf("telegram_enabled" to u.push.bool("telegram_enabled"), "admin_id" to u.push["telegram_user_id"],
                "channel_id" to s.bot["telegram_channel_id"], "bark_enabled" to u.push.bool("bark_enabled")),
            "pnl" to mapOf("total_profit" to stats["total_profit"], "total_closed" to stats["closed_count"], "win_count" to stats["win_count"],
                "win_rate" to stats["win_rate"], "total_assets" to s.account(u)["total_value"]),
            "positions" to s.positions.filter { it.userId == u.id }.map {
                mapOf("symbol" to it.symbol, "entry_price" to it.entryPrice, "amount" to it.amount, "cost" to r2(it.cost), "add_times" to it.addTimes, "entry_time" to it.entryTime)
            },
            "logs" to s.logs.filter { it.userId == u.id }.sortedByDescending { it.id }.take(20).map {
                mapOf("id" to it.id, "level" to it.level, "action" to it.action, "symbol" to it.symbol, "message" to it.message, "created_at" to it.createdAt)
            },
        )
    }
    on("GET v1/admin/users/{id}/sub-accounts") {
        val p = s.user(id())
        mapOf("parent_id" to p.id, "parent_username" to p.username, "list" to s.subsOf(p).map { u ->
            val a = s.account(u)
            mapOf("id" to u.id, "username" to u.username, "nickname" to u.nickname, "enabled" to u.enabled, "position_count" to a["position_count"],
                "closed_profit" to a["closed_profit"], "total_value" to a["total_value"], "created_at" to u.createdAt, "last_login_at" to u.lastLoginAt)
        })
    }
    on("GET v1/admin/expiry-list") {
        s.users.filter { !it.isAdmin && it.parentUserId == null && it.expireAt != null }.sortedBy { it.expireAt }.map { u ->
            mapOf("id" to u.id, "username" to u.username, "nickname" to u.nickname, "role" to u.role, "enabled" to u.enabled,
                "parent_user_id" to u.parentUserId, "expire_at" to u.expireAt, "days_left" to s.daysLeft(u), "expired" to s.expired(u))
        }
    }

    // ---- Invite codes
    on("GET v1/admin/invite-codes") {
        val list = s.inviteCodes.filter { c ->
            when (q("status")) {
                "unused" -> c.bool("enabled") && c.num("used_count") == 0.0
                "used" -> c.num("used_count") > 0
                "disabled" -> !c.bool("enabled")
                else -> true
            }
        }.sortedByDescending { it.str("created_at") }
        paged(list, "size", 100)
    }
    on("POST v1/admin/invite-codes") {
        val count = body.int("count") ?: 1
        if (count !in 1..50) fail(400, "数量需在 1 到 50 之间")
        val expires = body.int("expires_days")?.takeIf { it > 0 }?.let { fmt(now().plusDays(it.toLong())) }
        List(count) {
            val code = generateSequence { "L5B" + List(5) { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("") }
                .first { c -> s.inviteCodes.none { it["code"] == c } }
            s.inviteCodes += mutableMapOf("code" to code, "created_by" to user.username, "duration_days" to (body.int("duration_days") ?: 30),
                "max_uses" to (body.int("max_uses") ?: 1), "used_count" to 0, "expires_at" to expires, "enabled" to true, "created_at" to stamp())
            code
        }
    }
    fun Call.invite() = s.inviteCodes.firstOrNull { it["code"] == args[0] } ?: fail(404, "授权码不存在")
    on("PUT v1/admin/invite-codes/{code}") {
        val c = invite()
        listOf("enabled", "max_uses", "duration_days", "expires_at").filter { it in body }.forEach { c[it] = body[it] }
        null
    }
    on("DELETE v1/admin/invite-codes/{code}") { s.inviteCodes.remove(invite()); null }

    // ---- Positions, trades, calendar
    on("GET v1/admin/positions") {
        val includeAdmin = req.requestUrl?.queryParameter("include_admin") == "true"
        val rows = s.positions.filter { p ->
            (includeAdmin || s.userOrNull(p.userId)?.isAdmin != true) && q("user_id")?.let { s.matches(p.userId, it) } != false &&
                q("symbol")?.let { p.symbol.contains(it, true) } != false
        }.map(::positionItem)
        val key = q("sort_by") ?: "unrealized_profit"
        val sorted = rows.sortedWith { a, b ->
            val x = a[key]
            val y = b[key]
            if (x is Number && y is Number) x.toDouble().compareTo(y.toDouble()) else x.toString().compareTo(y.toString())
        }.let { if (q("order") == "asc") it else it.reversed() }
        paged(sorted, "page_size", 30) + ("summary" to mapOf("position_count" to rows.size, "user_count" to rows.map { it["user_id"] }.distinct().size,
            "total_cost" to r2(rows.sumOf { it.num("cost") }), "total_market_value" to r2(rows.sumOf { it.num("market_value") }),
            "total_unrealized" to r2(rows.sumOf { it.num("unrealized_profit") })))
    }
    on("POST v1/admin/positions/{id}/close") {
        s.close(s.positions.byId(id()) { it.id }, null)
        Msg(null, "全量平仓指令已执行")
    }
    on("GET v1/admin/trades") { paged(trades(), "page_size", 50, ::tradeItem) }
    on("GET v1/admin/trades/export") {
        fun cell(v: Any?) = v?.toString().orEmpty().let { if (it.contains(',') || it.contains('"')) "\"" + it.replace("\"", "\"\"") + "\"" else it }
        val csv = (listOf(TRADE_COLUMNS.joinToString(",")) + trades().map { t -> tradeItem(t).let { row -> TRADE_COLUMNS.joinToString(",") { cell(row[it]) } } })
            .joinToString("\r\n", postfix = "\r\n")
        MockResponse().setHeader("Content-Type", "text/csv; charset=utf-8")
            .setHeader("Content-Disposition", "attachment; filename=\"trades-${today()}.csv\"").setBody(csv)
    }
    on("GET v1/admin/trade-calendar") {
        val year = qi("year", now().year)
        val month = qi("month", now().monthValue)
        val cal = s.calendar(year, month, s.trades) { t ->
            val u = s.userOrNull(t.userId)
            mapOf("type" to t.side, "user_id" to t.userId, "display_name" to s.name(t.userId), "account_type" to accountType(u), "symbol" to t.symbol,
                "amount" to t.amount, "price" to t.price, "profit" to (t.profit ?: 0.0), "profit_pct" to (t.profitPct ?: 0.0), "reason" to t.reason,
                "time" to t.createdAt.substring(11, 16), "created_at" to t.createdAt)
        }
        val prefix = "%04d-%02d".format(year, month.coerceIn(1, 12))
        @Suppress("UNCHECKED_CAST")
        cal + ("summary" to (cal["summary"] as Map<String, Any?>) + mapOf(
            "all_time_profit" to r2(s.trades.sumOf { it.profit ?: 0.0 }),
            "active_accounts" to s.trades.filter { it.createdAt.startsWith(prefix) }.map { it.userId }.distinct().size))
    }
    on("GET v1/admin/slippage-stats") {
        val all = s.slippage
        fun avg(l: List<Slip>) = r2(l.map { it.slipPct }.average())
        mapOf("total" to all.size, "by_kind" to all.groupingBy { it.kind }.eachCount(),
            "by_user" to all.groupBy { it.userId }.map { (id, l) ->
                mapOf("user_id" to id, "username" to s.userOrNull(id)?.username, "nickname" to s.userOrNull(id)?.nickname, "count" to l.size,
                    "reject" to l.count { it.kind == "reject" }, "warn" to l.count { it.kind == "warn" }, "avg_slip" to avg(l), "max_slip" to l.maxOf { it.slipPct })
            }.sortedByDescending { it["count"] as Int },
            "by_symbol" to all.groupBy { it.symbol }.map { (sym, l) -> mapOf("symbol" to sym, "count" to l.size, "avg_slip" to avg(l)) }.sortedByDescending { it["count"] as Int },
            "recent" to all.sortedByDescending { it.createdAt }.take(20).map {
                mapOf("id" to it.id, "username" to s.userOrNull(it.userId)?.username, "nickname" to s.userOrNull(it.userId)?.nickname, "symbol" to it.symbol,
                    "side" to it.side, "kind" to it.kind, "slip_pct" to it.slipPct, "created_at" to it.createdAt)
            })
    }

    // ---- Alerts and logs
    on("GET v1/admin/alerts") {
        val byLevel = s.alerts.filter { a -> q("level")?.let { it == a.level } != false }.sortedByDescending { it.id }
        paged(byLevel.filter { a -> q("status")?.let { it == a.status } != false }, "page_size", 20) +
            ("status_counts" to byLevel.groupingBy { it.status }.eachCount())
    }
    on("POST v1/admin/alerts/{id}/ack") { s.alerts.byId(id()) { it.id }.status = "acked"; null }
    on("POST v1/admin/alerts/{id}/resolve") { s.alerts.byId(id()) { it.id }.status = "resolved"; null }
    on("GET v1/admin/logs") {
        val keyword = q("q")
        val list = s.logs.filter { l ->
            q("user_id")?.let { l.userId != null && s.matches(l.userId!!, it) } != false && q("action")?.let { it == l.action } != false &&
                q("level")?.let { it == l.level } != false && q("symbol")?.let { l.symbol?.contains(it, true) == true } != false &&
                (keyword == null || l.message.contains(keyword, true) || l.symbol?.contains(keyword, true) == true || s.name(l.userId).contains(keyword, true)) &&
                inDates(l.createdAt)
        }.sortedByDescending { it.id }
        paged(list, "page_size", 50) { l ->
            mapOf("id" to l.id, "user_id" to l.userId, "username" to s.userOrNull(l.userId)?.username.orEmpty(), "level" to l.level, "action" to l.action,
                "symbol" to l.symbol, "message" to l.message, "created_at" to l.createdAt)
        }
    }

    // ---- Licence payments
    on("GET v1/admin/license-payment-orders") {
        val list = s.orders.filter { o -> q("status")?.let { it == o.status } != false }.sortedByDescending { it.id }
        mapOf("list" to list.take(qi("page_size", 100)).map { o ->
            val u = s.userOrNull(o.userId)
            mapOf("id" to o.id, "order_no" to o.orderNo, "buyer_username" to u?.username, "buyer_nickname" to u?.nickname,
                "plan_name" to s.plan(o.planCode)?.get("name"), "payable_amount" to o.payableAmount, "status" to o.status, "tx_hash" to o.txHash,
                "created_at" to o.createdAt, "applied_permanent" to false, "result_expire_at" to o.resultExpireAt)
        }, "total" to list.size, "summary" to mapOf(
            "today_count" to s.orders.count { it.createdAt.startsWith(today()) },
            "today_amount" to String.format(Locale.US, "%.4f", s.orders.filter { it.paidAt?.startsWith(today()) == true }.sumOf { it.payableAmount.toDouble() }),
            "pending" to s.orders.count { it.status == "pending" }, "expired" to s.orders.count { it.status == "expired" },
            "review" to s.orders.count { it.status == "review" }))
    }
    on("GET v1/admin/license-payment-watcher") {
        mapOf("enabled" to true, "status" to "running", "last_scan" to s.lastScan, "pending_orders" to s.orders.count { it.status == "pending" })
    }
    on("GET v1/admin/license-payment-events") { mapOf("list" to s.paymentEvents.sortedByDescending { it.num("id") }.take(qi("page_size", 100))) }
    on("GET v1/admin/license-chain-transactions") {
        val status = q("status") ?: "unmatched"
        mapOf("list" to s.chainTransfers.filter { it["status"] == status }.sortedByDescending { it.num("id") }.take(qi("page_size", 100)))
    }

    // ---- Global config, bot, channel posts, timeline
    on("GET v1/admin/global-config") { s.globalConfig }
    on("PUT v1/admin/global-config") {
        val updated = body.keys.filter { key -> s.config(key)?.apply { put("value", body[key]?.toString().orEmpty()); put("updated_at", stamp()) } != null }
        if (updated.isEmpty()) fail(400, "没有可保存的参数")
        Msg(updated, "全局参数已保存")
    }
    on("GET v1/admin/bot-config") {
        val token = s.bot.str("telegram_bot_token").orEmpty()
        s.bot - "telegram_bot_token" + mapOf("telegram_bot_token_masked" to mask(token).orEmpty(), "telegram_bot_token_set" to token.isNotBlank())
    }
    on("PUT v1/admin/bot-config") {
        val keys = body.keys.filter { it in s.bot && (it != "telegram_bot_token" || !body.str(it).isNullOrBlank()) }
        keys.forEach { s.bot[it] = body[it] }
        keys
    }
    fun channelReady() {
        if (s.bot.str("telegram_bot_token").isNullOrBlank()) fail(400, "尚未配置机器人 Token")
        if (!s.bot.bool("telegram_channel_enabled")) fail(400, "频道推送未开启")
    }
    on("POST v1/admin/bot-config/test") {
        val token = s.bot.str("telegram_bot_token")?.takeIf { it.isNotBlank() } ?: fail(400, "尚未配置机器人 Token")
        mapOf("id" to (token.substringBefore(':').toLongOrNull() ?: 0L), "username" to s.bot["telegram_bot_username"], "first_name" to "L5B")
    }
    on("POST v1/admin/bot-config/channel-test") { channelReady(); mapOf("message_id" to s.nextMessageId()) }
    on("POST v1/admin/bot-config/reload") { if (s.bot.str("telegram_bot_token").isNullOrBlank()) fail(400, "尚未配置机器人 Token"); null }
    fun post(title: String, caption: String, urls: List<String>, sendNow: Boolean, by: String): Row = mutableMapOf(
        "id" to s.nextId(s.channelPosts) { it["id"] }, "title" to title, "caption" to caption, "image_urls" to urls,
        "repeat_type" to "none", "status" to if (sendNow) "sent" else "scheduled", "error" to "", "auto_pin" to false,
        "message_ids" to if (sendNow) List(urls.size.coerceAtLeast(1)) { s.nextMessageId() } else emptyList(),
        "created_by" to by, "created_at" to stamp(), "sent_at" to if (sendNow) stamp() else null)
    on("POST v1/admin/bot-config/channel-notice") {
        val message = body.str("message")?.trim()
        if (message.isNullOrEmpty()) fail(400, "公告内容不能为空")
        channelReady()
        s.channelPosts += post("官方公告", message, emptyList(), true, user.username)
        null
    }
    on("POST v1/admin/channel-posts") {
        val fields = HashMap<String, String>()
        val images = ArrayList<Pair<String, ByteArray>>()
        val boundary = req.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        MultipartReader(req.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                if (file != null) images += file to part.body.readByteArray() else fields[name] = part.body.readUtf8()
            }
        }
        if (images.isEmpty()) fail(400, "请至少上传一张图片")
        val id = s.nextId(s.channelPosts) { it["id"] }
        val urls = images.mapIndexed { i, (file, bytes) -> "media/post-$id-${i + 1}-$file".also { s.media[it] = bytes }.let { baseUrl + it } }
        val created = post(fields["title"].orEmpty(), fields["caption"].orEmpty(), urls, fields["send_now"] == "true", user.username).apply {
            put("auto_pin", fields["auto_pin"] == "true")
            put("repeat_type", fields["repeat_type"] ?: "none")
            put("scheduled_at", fields["scheduled_at"]?.takeIf { it.isNotBlank() })
        }
        s.channelPosts += created
        mapOf("id" to id, "message_ids" to created["message_ids"])
    }
    on("GET v1/admin/channel-posts") { s.channelPosts.sortedByDescending { it.num("id") } }
    on("POST v1/admin/channel-posts/{id}/send") {
        val p = s.channelPosts.byId(id()) { it["id"] }
        p["message_ids"] = List((p["image_urls"] as? List<*>)?.size?.coerceAtLeast(1) ?: 1) { s.nextMessageId() }
        p["status"] = "sent"
        p["sent_at"] = stamp()
        null
    }
    on("DELETE v1/admin/channel-posts/{id}") { s.channelPosts.remove(s.channelPosts.byId(id()) { it["id"] }); null }

    on("GET v1/admin/timeline") { paged(s.timeline.filter { t -> q("category")?.let { it == t["category"] } != false }.sortedByDescending { it.num("id") }, "page_size", 20) }
    on("POST v1/admin/timeline") {
        if (body.str("title").isNullOrBlank()) fail(400, "标题不能为空")
        val id = s.nextId(s.timeline) { it["id"] }
        s.timeline += LinkedHashMap<String, Any?>(mapOf("id" to id, "category" to "feature", "changes" to emptyList<Any>(), "created_by" to user.username,
            "created_at" to stamp())).apply { putAll(body.filterKeys { it in TIMELINE_KEYS }) }
        mapOf("id" to id)
    }
    on("PUT v1/admin/timeline/{id}") { s.timeline.byId(id()) { it["id"] }.putAll(body.filterKeys { it in TIMELINE_KEYS }); null }
    on("DELETE v1/admin/timeline/{id}") { s.timeline.remove(s.timeline.byId(id()) { it["id"] }); null }
}

private fun randomPassword() = List(10) { "abcdefghjkmnpqrstuvwxyz23456789"[Random.nextInt(31)] }.joinToString("")
