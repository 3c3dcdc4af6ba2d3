/*
 * Fetches the admin global config, a map from string keys to config-item lists, still in its
 * envelope.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.AdminConfigItem
import com.example.stockit.data.model.ApiEnvelope

internal suspend fun AdminViewModel.fetchGroups(): ApiEnvelope<Map<String, List<AdminConfigItem>>> {
  return api.adminGlobalConfig()
}
