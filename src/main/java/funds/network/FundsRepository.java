/*
 * Wraps FundsUserAPI calls for payment methods, deposit limits, provider withdrawal limits,
 * pending withdrawals and two kinds of withdraw request, and returns each as an RxJava Single.
 * Every method subscribes on the io scheduler and observes on the Android main thread, so the
 * request runs off the UI thread and subscribers get the result on it. Most methods pass their
 * arguments straight through. Only requestWithdraw adds a value of its own, a transaction type
 * chosen from FeatureFlags.
 */
package funds.network;

import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;

import appconfig.FeatureFlags;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class FundsRepository {

    public FundsUserAPI api;

    public FundsRepository(FundsUserAPI api) {
        this.api = api;
    }

    public final Single getPaymentMethods(String deviceId,
                                             String deviceType) {
        return api.getPaymentMethodsIoM(deviceId, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Single getDepositLimits(String campaignCode, String username) {
        // The version segment "v2" is fixed here, so callers give only the campaign code and
        // username.
        return api.getDepositLimits("v2", campaignCode, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Single getProvidersWithdrawalLimits(String authorization, String userId) {
        return api.getProvidersWithdrawalLimits(authorization, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Single getPendingWithdraws(String userId,
                                               String authorization, String from) {
        return api.getPendingWithdraws(userId, authorization, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Single requestWithdraw(String withdrawMethod,
                                           String username,
                                           String authorization,
                                           String campaignCode,
                                           String amount,
                                           String bankAccountNo) {
        // Stays null unless one of the two withdraw-type flags is on, and the request then goes
        // out with a null transaction type.
        Integer transactionType = null;
        if (FeatureFlags.requiresWithdrawType() || FeatureFlags.supportsWithdrawType()) {
            // The alternate flag picks 24, otherwise 22. For example, supportsWithdrawType true
            // and usesAlternateWithdrawType false gives 22.
            if (FeatureFlags.usesAlternateWithdrawType()) {
                transactionType = 24;
            } else {
                transactionType = 22;
            }
        }
        return api.requestWithdraw(withdrawMethod, username, authorization,
                campaignCode, amount, transactionType, bankAccountNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Single requestWithdrawIoM(String authorization,
                                              String campaignCode,
                                              String amount,
                                              String withdrawMethod,
                                              String paypoint,
                                              String username,
                                              String phoneNumber,
                                              String firstName,
                                              String lastName) {
        // The API takes the arguments in a different order from this method's parameters: username
        // comes before withdrawMethod and amount after paypoint, so the order here must follow the
        // API signature.
        return api.requestWithdrawIoM(authorization, campaignCode, username, withdrawMethod, paypoint,
                amount, phoneNumber, firstName, lastName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
