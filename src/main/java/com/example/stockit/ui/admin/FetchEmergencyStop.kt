/*
 * Passes the admin emergency-stop envelope from api through unchanged, leaving unwrapping to
 * callers.
 */
package com.example.stockit.ui.admin

import com.example.stockit.data.model.ApiEnvelope
import com.example.stockit.data.model.EmergencyStopData

internal suspend fun AdminViewModel.fetchEmergencyStop(): ApiEnvelope<EmergencyStopData> = api.adminEmergencyStop()
