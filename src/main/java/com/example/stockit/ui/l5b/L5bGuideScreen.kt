/*
 * Renders a scrollable in-app user guide with Jetpack Compose. The guide has a version card, a
 * help note, a list of expandable chapter cards, a button that opens the web address in a browser,
 * and a footer line. GuideScreen reads colors from LocalL5bPalette and gets its release rows from
 * GuideReleaseReader, which asks the package manager about this installed app. Chapter text comes
 * from the top-level guideChapters list. GuideScreen keeps one saveable integer that names the
 * open chapter, so at most one GuideChapterCard shows its bullet points at a time. L5bLogo,
 * GlassPanel and GuideInlineMessage draw small shared pieces in the same palette.
 */
package com.example.stockit.ui.l5b

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.Api
import androidx.compose.material.icons.outlined.Computer
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.example.stockit.BuildConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Ten chapters in a fixed order, and that order sets each card's displayed number: the first entry
 * shows as "01" and the last as "10". All of it is display text only, and nothing in this file
 * parses it, so editing a number in the strategy chapter changes only what the guide shows. The
 * automation chapter passes no highlight, so its highlight is null and its card has no warning
 * box.
 */
private val guideChapters = listOf(
    GuideChapter(
        title = "开始前准备",
        kicker = "SAFETY FIRST",
        icon = Icons.Outlined.Shield,
        points = listOf(
            "完成 Gate.io 注册和 KYC 身份认证。",
            "使用独立交易账户，只放入计划用于策略交易的资金。",
            "杠杆 ETF 可能受波动衰减、停牌和份额合并影响。",
            "不要向任何人提供登录密码、资金密码或 2FA 验证码。",
        ),
        highlight = "自动交易不能消除市场风险，首次使用务必从小额开始。",
    ),
    GuideChapter(
        title = "创建交易所 API",
        kicker = "API ACCESS",
        icon = Icons.Outlined.Api,
        points = listOf(
            "创建 Gate.io API v4 Key，并选择经典账户。",
            "开启现货读取与交易、合约读取与交易。",
            "关闭提现权限；系统不需要提取资金的能力。",
            "将服务器出口 IP 203.0.113.10 加入 IP 白名单。",
            "Secret 只显示一次，遗失后应删除旧 Key 并重新创建。",
        ),
        highlight = "保存 API 后必须执行连接与权限测试，不能只看保存成功。",
    ),
    GuideChapter(
        title = "登录与账户切换",
        kicker = "ACCOUNT",
        icon = Icons.AutoMirrored.Outlined.MenuBook,
        points = listOf(
            "Web 地址：www.tradedesk.example/trade/。",
            "Windows EXE 和 Android App 使用同一套用户名与密码。",
            "主账户默认显示主账户与全部子账户的合并数据。",
            "顶部切换具体子账户后，只显示该子账户的持仓和收益。",
            "每个子账户使用独立的 API Key、持仓和推送；四项核心策略参数由主账户统一设置，并随机偏移 1–3 个百分点。",
        ),
        highlight = "平仓前先确认顶部当前账户，避免对错误账户执行操作。",
    ),
    GuideChapter(
        title = "API 配置与检测",
        kicker = "CONNECTIVITY",
        icon = Icons.Outlined.Api,
        points = listOf(
            "进入交易所接口或 API Key 页面，粘贴 Key 与 Secret。",
            "保存后系统只显示掩码，不会回显完整密钥。",
            "连通性应能读取 BTC/USDT 公共行情。",
            "现货读取应返回可用 USDT 余额。",
            "现货交易和合约权限按账户实际能力检查。",
            "提现权限应保持关闭。",
        ),
        highlight = "IP 未加入白名单、Key 失效或权限不足都会导致自动交易停止。",
    ),
    GuideChapter(
        title = "策略参数详解",
        kicker = "STRATEGY",
        icon = Icons.Outlined.Tune,
        points = listOf(
            "首次跌幅 40%，首次买入 10 USDT。",
            "加仓跌幅 45%，金额序列 10,10,10,20,20。",
            "深跌 80%，反弹确认 6%，持续 60 秒。",
            "止盈激活 40%，固定卖出比例 0.5。",
            "峰值利润回吐 50%，剩余仓位进入移动止损。",
            "最大持仓 20，最大持有 120 天。",
            "24H 成交额门槛 12000 USDT，最大滑点 3.0%。",
            "监控间隔由管理员全局设置，默认 60 秒。",
        ),
        highlight = "一次只调整一个参数，并观察一个完整监控周期，不要同时放宽全部阈值。",
    ),
    GuideChapter(
        title = "自动交易流程",
        kicker = "AUTOMATION",
        icon = Icons.AutoMirrored.Outlined.MenuBook,
        points = listOf(
            "扫描器读取 3S、5S 行情并计算 UTC 日开盘跌幅。",
            "候选需要满足深跌、反弹幅度和持续时间。",
            "首买后按金额序列逐次加仓，达到次数上限后停止。",
            "达到收益目标后先固定止盈，再跟踪移动止损。",
            "超过最大持有天数后按换仓卖出。",
            "紧急停止会拒绝买入，但卖出和平仓仍可使用。",
        ),
    ),
    GuideChapter(
        title = "每日监控页面",
        kicker = "MONITORING",
        icon = Icons.Outlined.Shield,
        points = listOf(
            "账户总览：资产、可用 USDT、浮动盈亏和引擎状态。",
            "当前持仓：成本、价格、止盈止损线和加仓次数。",
            "收益分析：累计收益、胜率和已平仓笔数。",
            "平仓记录：成交价、数量、盈亏、原因和时间。",
            "风控告警：API、余额、Worker 和授权异常。",
            "操作日志：查看策略判断和错误原因。",
        ),
        highlight = "没有新买入时先看候选是否触发、余额是否足够、黑名单和紧急停止状态。",
    ),
    GuideChapter(
        title = "手动平仓",
        kicker = "MANUAL CLOSE",
        icon = Icons.AutoMirrored.Outlined.ArrowForward,
        points = listOf(
            "进入当前持仓并打开目标币种详情。",
            "核对账户、数量、成本和预计盈亏。",
            "点击平仓并完成二次确认。",
            "提示已提交后不要连续重复点击。",
            "等待 Telegram、Bark 或操作日志返回最终结果。",
        ),
        highlight = "提交成功不等于已经成交，市场卖出价格以交易所最终成交为准。",
    ),
    GuideChapter(
        title = "Telegram 与 Bark",
        kicker = "NOTIFICATIONS",
        icon = Icons.Outlined.NotificationsNone,
        points = listOf(
            "关注系统 Telegram 机器人并发送 /start。",
            "复制机器人返回的数字 User ID，不是用户名或手机号。",
            "输入 User ID，开启 Telegram 并执行测试。",
            "iPhone 安装 Bark，复制设备 Key 并填写 Server。",
            "分别开启买入、加仓、卖出、手动操作和告警事件。",
        ),
        highlight = "Web、Windows 和 Android 都可在推送配置中修改。Key 和 Secret 不要截图公开。",
    ),
    GuideChapter(
        title = "授权、安全与异常排查",
        kicker = "SUPPORT",
        icon = Icons.Outlined.Shield,
        points = listOf(
            "授权到期会暂停买入，但卖出和平仓仍可用。",
            "续期时输入管理员提供的授权码，成功后无需重配 API。",
            "API 测试失败先检查 IP 白名单和权限。",
            "没有自动买入时检查授权、实盘开关、余额、黑名单和候选条件。",
            "推送失败时检查 User ID、Bark Key、事件开关和通知权限。",
            "客户端无法连接服务器时等待 IP 备用通道或联系管理员。",
        ),
        highlight = "发现异常登录或陌生持仓时，立即联系管理员并更换密码和 API Key。",
    ),
)

/**
 * Top-level guide screen, composed as a single lazy column whose items are built only when they
 * scroll into view.
 */
@Composable
internal fun GuideScreen() {
    // The palette comes from a CompositionLocal, so the whole screen follows whatever palette an
    // enclosing provider supplies.
    val palette = LocalL5bPalette.current
    // The same context serves two jobs: reading this app's package info for the version card and
    // starting the browser intent for the button.
    val context = LocalContext.current
    // Holds the zero-based position of the open chapter. It starts at 0, so the first chapter is
    // open on first display. Because rememberSaveable stores it, the choice survives configuration
    // changes. The value is a list position rather than a chapter identity, so inserting a chapter
    // earlier in guideChapters shifts which chapter a saved value opens.
    val expanded = rememberSaveable { mutableIntStateOf(0) }

    // The 18dp side padding and 14dp gaps apply to every item below. The larger 30dp bottom
    // padding leaves room after the footer line.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Version card. The package query runs inside this item, so it runs again whenever the
        // item recomposes, including after it scrolls off and back into view.
        item {
            // As the reader is written, this is a single Android row built from the installed
            // package, with fallback values when the package lookup fails.
            val releases = GuideReleaseReader.read(context)
            Surface(
                shape = RoundedCornerShape(24.dp),
                color = palette.surface.copy(alpha = 0.92f),
                border = BorderStroke(1.dp, palette.border),
                shadowElevation = 8.dp,
                tonalElevation = 2.dp,
            ) {
                // The Box stacks its children. The 3dp accent strip is drawn first along the top
                // edge, and the Column is laid over it. The Column's 18dp padding keeps its
                // content below the strip.
                Box {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(palette.accent),
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(18.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Header row layout: logo on the left, titles in the middle, and the
                        // CURRENT badge on the right.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            L5bLogo(modifier = Modifier.size(48.dp, 30.dp))
                            Spacer(Modifier.width(12.dp))
                            // weight(1f) gives the titles only the width left over by the logo and
                            // badge. With single-line ellipsis, long titles are cut short instead
                            // of pushing the badge out of the row.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = "系统版本库",
                                    color = palette.textPrimary,
                                    style = MaterialTheme.typography.titleLarge,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                )
                                Text(
                                    text = "当前三端版本与发布记录",
                                    color = palette.textMuted,
                                    style = MaterialTheme.typography.bodySmall,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1,
                                )
                            }
                            // A static badge. It is not tied to any release data and always reads
                            // CURRENT.
                            Surface(
                                shape = RoundedCornerShape(12.dp),
                                color = palette.accentSoft,
                            ) {
                                Text(
                                    text = "CURRENT",
                                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                                    color = palette.accent,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        }
                        // When no release rows are available, a muted syncing message replaces the
                        // list.
                        if (releases.isEmpty()) {
                            GuideInlineMessage(
                                message = "正在同步发布记录。",
                                color = palette.textMuted,
                            )
                        } else {
                            // Each release gets its own bordered row containing an icon tile, its
                            // name and date lines, and its version on the right.
                            releases.forEach { release ->
                                Surface(
                                    shape = RoundedCornerShape(16.dp),
                                    color = palette.surfaceRaised,
                                    border = BorderStroke(1.dp, palette.border),
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(10.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // clip comes before background, so the soft accent fill is
                                        // cut to the 12dp rounded corners.
                                        Box(
                                            modifier = Modifier
                                                .size(34.dp)
                                                .clip(RoundedCornerShape(12.dp))
                                                .background(palette.accentSoft),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            // The icon is chosen by exact string match on
                                            // platform. "Android" gets a phone, the web label gets
                                            // a globe, and any other value falls through to a
                                            // computer. The reader sets "Android", so its row
                                            // shows the phone.
                                            Icon(
                                                imageVector = when (release.platform) {
                                                    "Android" -> Icons.Outlined.PhoneAndroid
                                                    "网页" -> Icons.Outlined.Language
                                                    else -> Icons.Outlined.Computer
                                                },
                                                contentDescription = null,
                                                modifier = Modifier.size(19.dp),
                                                tint = palette.accent,
                                            )
                                        }
                                        Spacer(Modifier.width(10.dp))
                                        Column(modifier = Modifier.weight(1f)) {
                                            Text(
                                                text = release.platform,
                                                color = palette.textPrimary,
                                                style = MaterialTheme.typography.titleSmall,
                                                overflow = TextOverflow.Ellipsis,
                                                softWrap = false,
                                                maxLines = 1,
                                            )
                                            Text(
                                                text = release.packageName,
                                                color = palette.textSecondary,
                                                style = MaterialTheme.typography.bodySmall,
                                                fontWeight = FontWeight.Bold,
                                                overflow = TextOverflow.Ellipsis,
                                                softWrap = false,
                                                maxLines = 1,
                                            )
                                            // publishedAt is already formatted by the reader. It
                                            // is either a date-time string or a single dash when
                                            // the install time is unknown.
                                            Text(
                                                text = "用户更新时间 ${release.publishedAt}",
                                                color = palette.textMuted,
                                                style = MaterialTheme.typography.labelSmall,
                                                overflow = TextOverflow.Ellipsis,
                                                softWrap = false,
                                                maxLines = 1,
                                            )
                                        }
                                        // The version gets a "v" prefix, so a versionName of
                                        // "2.1.0" reads "v2.1.0".
                                        Text(
                                            text = "v${release.versionName}",
                                            color = palette.accent,
                                            style = MaterialTheme.typography.labelMedium,
                                            fontWeight = FontWeight.Bold,
                                            overflow = TextOverflow.Ellipsis,
                                            softWrap = false,
                                            maxLines = 1,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The help note sits inside a GlassPanel. It is a single line with ellipsis, so on narrow
        // screens it is cut off rather than wrapped.
        item {
            GlassPanel {
                Row(verticalAlignment = Alignment.Top) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = palette.accent,
                    )
                    Spacer(Modifier.width(9.dp))
                    Text(
                        text = "如需更多帮助，请联系管理员",
                        color = palette.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                }
            }
        }
        // Items are created by count. index is zero-based for the expanded check and is shifted by
        // one for display. For example, the third chapter is index 2, shows "03", and is open only
        // while the saved value equals 2.
        items(guideChapters.size) { index ->
            GuideChapterCard(
                index = index + 1,
                chapter = guideChapters[index],
                expanded = expanded.intValue == index,
                // Tapping the open chapter collapses it (-1 means none open)
                onClick = { expanded.intValue = if (expanded.intValue == index) -1 else index },
            )
        }
        // The button's content lambda comes from a shared object instead of being written inline
        // here.
        item {
            // Fires an ACTION_VIEW intent for the https address. The system then resolves it to an
            // app that handles web links, usually a browser.
            Button(
                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GUIDE_WEB_URL))) },
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsL5bGuideScreen.officialSiteButtonContent,
            )
        }
        // Footer note, limited to one line with ellipsis like the other single-line texts on this
        // screen.
        item {
            Text(
                text = "说明内容与系统版本同步提供，Web、Windows 和 Android 保持一致。",
                modifier = Modifier.fillMaxWidth(),
                color = palette.textMuted,
                style = MaterialTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * A small centered tile with the value above its label. The value uses the accent color, and the
 * label is limited to one line. Width comes only from the caller's modifier, for example a weight
 * inside a Row.
 */
@Composable
private fun GuideQuickMetric(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    val palette = LocalL5bPalette.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = palette.surfaceRaised,
        border = BorderStroke(1.dp, palette.border),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = value,
                color = palette.accent,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = label,
                color = palette.textMuted,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
            )
        }
    }
}

/**
 * A stateless chapter card. The caller owns the expansion state and decides what a tap does, so
 * the card only reports taps and draws the state it is given. The header is always shown; the
 * points and highlight appear only when expanded is true.
 */
@Composable
private fun GuideChapterCard(
    index: Int,
    chapter: GuideChapter,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    val palette = LocalL5bPalette.current
    // The whole card surface is clickable, so a tap anywhere on the header or the open content
    // calls onClick. The border switches to a translucent accent while the card is expanded.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = palette.surface.copy(alpha = 0.88f),
        border = BorderStroke(1.dp, if (expanded) palette.accent.copy(alpha = 0.42f) else palette.border),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Header row: icon tile, then the kicker label and title sharing the remaining width,
            // then the expand icon.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(palette.accentSoft),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = chapter.icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = palette.accent,
                    )
                }
                Spacer(Modifier.width(11.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = chapter.kicker,
                        color = palette.accent,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // padStart only adds zeros and never cuts digits, so 1 becomes "01  " followed
                    // by the title, while 100 stays "100". Two spaces separate the number from the
                    // title.
                    Text(
                        text = "${index.toString().padStart(2, '0')}  ${chapter.title}",
                        color = palette.textPrimary,
                        style = MaterialTheme.typography.titleMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The chevron icon itself does not change between states. Only its accessibility
                // description switches between the collapse and expand wording.
                Icon(
                    imageVector = Icons.Outlined.ExpandMore,
                    contentDescription = if (expanded) "收起" else "展开",
                    modifier = Modifier.size(20.dp),
                    tint = palette.textMuted,
                )
            }
            // Points and highlight are composed only in this branch, so a collapsed card creates
            // no content for them.
            if (expanded) {
                Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                    chapter.points.forEach { point ->
                        Row(verticalAlignment = Alignment.Top) {
                            // A 5dp bullet. RoundedCornerShape(50) rounds each corner by 50
                            // percent, which makes the square a circle. The 7dp top padding lines
                            // the dot up with the first text line, because the row aligns its
                            // children to the top.
                            Box(
                                modifier = Modifier
                                    .padding(top = 7.dp)
                                    .size(5.dp)
                                    .background(palette.accent, RoundedCornerShape(50)),
                            )
                            Spacer(Modifier.width(9.dp))
                            Text(
                                text = point,
                                color = palette.textSecondary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    }
                    // A null highlight skips the warning box entirely. A non-null highlight is
                    // drawn as bold warning-colored text with an amber icon beneath the points.
                    chapter.highlight?.let { highlight ->
                        Surface(
                            shape = RoundedCornerShape(12.dp),
                            color = palette.warningSoft,
                        ) {
                            Row(
                                modifier = Modifier.padding(11.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                Icon(
                                    imageVector = Icons.Outlined.WarningAmber,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = palette.warning,
                                )
                                Spacer(Modifier.width(7.dp))
                                Text(
                                    text = highlight,
                                    color = palette.warning,
                                    style = MaterialTheme.typography.bodySmall,
                                    fontWeight = FontWeight.Bold,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The web version the guide's button opens (the address chapter 3 gives). */
private const val GUIDE_WEB_URL = "https://www.tradedesk.example/trade/"

/**
 * Content of one chapter card. kicker is the small accent label above the numbered title, and
 * points are shown as bullets in list order. A null highlight means the card has no warning box.
 */
internal data class GuideChapter(
    val title: String,
    val kicker: String,
    val icon: ImageVector,
    val points: List<String>,
    val highlight: String? = null,
)

/**
 * One row of the version card. All four fields are display-ready strings. platform also selects
 * the row icon by exact match.
 */
internal data class GuideRelease(
    val platform: String,
    val packageName: String,
    val versionName: String,
    val publishedAt: String,
)

/** The release rows the guide shows, from what this installed app knows of itself. */
internal object GuideReleaseReader {
    /**
     * Always returns exactly one Android row for this app's own package.
     */
    fun read(context: Context): List<GuideRelease> {
        // Flags 0 ask only for basic package info. runCatching turns any failure of the lookup
        // into null, and every field below then falls back on its own.
        val installed = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
        // lastUpdateTime is in epoch milliseconds. Values that are zero or negative are treated as
        // unknown and show a dash. Otherwise the time is formatted as year-month-day followed by
        // 24-hour time, in the device's default time zone. Locale.US keeps the digits and
        // separators the same whatever the device language.
        val published = installed?.lastUpdateTime?.takeIf { it > 0 }
            ?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(it)) } ?: "—"
        // The version comes from the installed package and falls back to the build-time
        // BuildConfig value when the package info or its versionName is null.
        return listOf(GuideRelease("Android", context.packageName, installed?.versionName ?: BuildConfig.VERSION_NAME, published))
    }
}

/** Placeholder mark for the missing logo art: one solid shape. */
@Composable
internal fun L5bLogo(modifier: Modifier = Modifier) {
    // The mark fills whatever size the caller gives it, for example 48 by 30 dp in the version
    // card, with an 8dp rounded accent fill.
    Box(modifier.background(LocalL5bPalette.current.accent, RoundedCornerShape(8.dp)))
}

/**
 * A full-width translucent panel with 72 percent surface alpha, an 18dp rounded border and 14dp of
 * inner padding. Its content sits in a Box, so callers wanting side-by-side children pass a Row,
 * as the help note does.
 */
@Composable
internal fun GlassPanel(content: @Composable () -> Unit) {
    val palette = LocalL5bPalette.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = palette.surface.copy(alpha = 0.72f),
        border = BorderStroke(1.dp, palette.border),
    ) { Box(Modifier.padding(14.dp)) { content() } }
}

/**
 * A wrapping small-body text in the caller's color, used for status notes such as the
 * empty-release message.
 */
@Composable
internal fun GuideInlineMessage(message: String, color: Color) {
    Text(text = message, color = color, style = MaterialTheme.typography.bodySmall)
}
