package app.scope

import kotlinx.coroutines.CoroutineScope

/**
 * 公共的CoroutineScope抽象类
 */
abstract class ScopeBase : CoroutineScope
