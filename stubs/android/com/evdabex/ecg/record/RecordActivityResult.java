/*
 * Stand-in for the ECG device SDK's (com.evdabex.ecg.record) RecordActivityResult: what the
 * recording screen handed back, the recording when it succeeded, else null.
 */
package com.evdabex.ecg.record;

import android.content.Intent;

import com.evdabex.api.EvdaBexEcg;

public class RecordActivityResult {

    private static final String EXTRA_ECG = "com.evdabex.ecg.record.ECG";

    private final EvdaBexEcg successfulResult;

    private RecordActivityResult(EvdaBexEcg successfulResult) {
        this.successfulResult = successfulResult;
    }

    static Intent toIntent(EvdaBexEcg ecg) {
        return new Intent().putExtra(EXTRA_ECG, ecg);
    }

    public static RecordActivityResult fromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ECG)) return null;
        return new RecordActivityResult((EvdaBexEcg) data.getSerializableExtra(EXTRA_ECG));
    }

    public EvdaBexEcg getSuccessfulResult() {
        return successfulResult;
    }

    @Override
    public String toString() {
        return successfulResult == null ? "no recording" : "recording " + successfulResult.getUuid();
    }
}
