package app.marketing

import com.renvalio.consumer.api.repository.model.MarketingOptOutReason
import app.consumer.repository.ConsumerRepository
import app.result.Result

/**
 * Whether checkout asks for marketing consent: only where the consumer's opt-in flow is on for
 * Android and places its control at payment. A failed lookup (the UK serves no opt-in flow) asks
 * for nothing.
 */
class ShouldCaptureMarketingConsentUseCase(private val consumerRepository: ConsumerRepository) {

    suspend fun execute(): Boolean = when (val flow = consumerRepository.getOptinFlow()) {
        is Result.Success -> flow.value.enabled && flow.value.androidEnabled &&
            flow.value.controlLocation == MarketingOptOutReason.OPT_OUT_PAYMENTS
        is Result.Failure -> false
    }

    suspend operator fun invoke(): Boolean = execute()
}
