/*
 * Checks FundsRepository and CashOutRepositoryImpl end to end against a Backend served on the port
 * of the app's API base URL, so every call really goes out over HTTP and its effect shows up in
 * the shared account JSON. start seeds one account under the token "tok-1" and the method list
 * before each test. stop shuts the server and resets the static withdraw flags, so every test
 * begins with them off. await turns a Single into its value or rethrows its error, and refusal
 * reads the message out of an HTTP error body.
 */
package funds.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.funds.PendingWithdraw;
import com.evtario.sportpesa.fundsmodule.data.models.FundsAnswer;
import com.evtario.sportpesa.fundsmodule.data.models.FundsLimits;
import com.evtario.sportpesa.fundsmodule.data.models.cash_in.CashInOutLimitations;
import com.evtario.sportpesa.fundsmodule.data.network.api.CashOutAPI;
import com.evtario.sportpesa.fundsmodule.data.network.api.FundsUserAPI;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.BankTransferParams;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpCodeCashOut;
import com.evtario.sportpesa.fundsmodule.data.params.cash_out.OtpFnbEWalletParams;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import appconfig.FeatureFlags;
import backend.Backend;
import cashout.CashOutRepositoryImpl;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class FundsRepositoryTest {

    /**
     * Only one method is seeded, and it allows withdrawal; its providerId is what requestWithdraw
     * passes below.
     */
    public static final String METHODS = "[{name:'Neteller',providerId:'neteller',withdraw:true}]";

    final Application app = RuntimeEnvironment.getApplication();
    final Backend backend = new Backend(1);
    /**
     * The repository is built when the field is set, from the Application; its requests can only
     * succeed once start has launched the backend.
     */
    final FundsRepository repository = new FundsRepository(FundsUserAPI.create(app));
    JsonObject account;

    @Before
    public void start() throws Exception {
        // The same JsonObject is stored in the backend, so the tests read its "pending" array
        // straight from here to see what a request changed.
        account = new Gson().fromJson("{username:'amina',balance:300}", JsonObject.class);
        backend.accounts.put("tok-1", account);
        backend.funds.methods = new Gson().fromJson(METHODS, JsonArray.class);
        backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stop() {
        backend.stop();
        FeatureFlags.withdrawType = false;
        FeatureFlags.alternateWithdrawType = false;
    }

    /**
     * Polls up to 200 rounds of about 10 ms each, idling the main looper every round so that
     * callbacks posted there run, and stops at the first value or error. An error is rethrown as
     * it came, which is how an HttpException reaches refusal; if neither arrives in time, get(0)
     * on the empty value list throws and the test fails.
     */
    public static <T> T await(Single single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (observer.errorCount() > 0) {
            throw (RuntimeException) observer.errors().get(0);
        }
        return observer.values().get(0);
    }

    /**
     * Returns the "message" field of the FundsAnswer parsed from the error body of a refused call,
     * or null when the call succeeded.
     */
    static String refusal(Single single) throws Exception {
        try {
            await(single);
        } catch (HttpException e) {
            return new Gson().fromJson(e.response().errorBody().string(), FundsAnswer.class).message;
        }
        return null;
    }

    @Test
    public void aWithdrawalCarriesItsTypeByFlagAndCanBeCancelled() throws Exception {
        // Worked numbers: the balance starts at 300, so withdrawing 100 leaves 200.
        FundsAnswer answer = await(repository.requestWithdraw("neteller", "amina", "tok-1", null, "100", null));
        assertEquals(200, answer.balance.intValue());
        // With both flags off, the stored pending record has no transactionType at all.
        JsonObject pending = account.getAsJsonArray("pending").get(0).getAsJsonObject();
        assertEquals(null, pending.get("transactionType"));

        // The next two withdrawals run first with withdrawType alone and then with both flags on,
        // and the server records "22" and "24" for them. Each takes 10, leaving 180.
        FeatureFlags.withdrawType = true;
        await(repository.requestWithdraw("neteller", "amina", "tok-1", null, "10", null));
        FeatureFlags.alternateWithdrawType = true;
        await(repository.requestWithdraw("neteller", "amina", "tok-1", null, "10", "AC-9"));
        assertEquals("22", account.getAsJsonArray("pending").get(1).getAsJsonObject().get("transactionType").getAsString());
        assertEquals("24", account.getAsJsonArray("pending").get(2).getAsJsonObject().get("transactionType").getAsString());

        // All three requests are pending. Cancelling the first one, for 100, through the
        // repository's api field gives it back, so 180 becomes 280, and the provider's withdrawal
        // maximum then equals that balance.
        List<PendingWithdraw> list = await(repository.getPendingWithdraws("amina", "tok-1", "2000-01-01"));
        assertEquals(3, list.size());
        answer = await(repository.api.cancelWithdraw("tok-1", list.get(0).externalId));
        assertEquals(280, answer.balance.intValue());
        List<FundsLimits> limits = await(repository.getProvidersWithdrawalLimits("tok-1", "amina"));
        assertEquals(280, limits.get(0).max.intValue());
    }

    @Test
    public void cashOutByCodeAndByBankWithinTheLimitations() throws Exception {
        // The bank limitation allows 50 to 250, so the 260 transfer below is refused with that
        // range in its message. The 100 transfer goes through and takes 300 down to 200.
        backend.funds.banks = new Gson().fromJson("['First Bank']", JsonArray.class);
        backend.funds.limitations = new Gson().fromJson("[{method:'bank',min:50,max:250}]", JsonArray.class);
        CashOutRepositoryImpl cashOut = new CashOutRepositoryImpl(CashOutAPI.create(app));
        assertEquals("First Bank", ((List) await(cashOut.getBanksList())).get(0));
        List<CashInOutLimitations> limits = await(cashOut.getCashOutLimitations());
        assertEquals(250, limits.get(0).max.intValue());

        BankTransferParams transfer = new BankTransferParams();
        transfer.token = "tok-1";
        transfer.bank = "First Bank";
        transfer.amount = "260";
        assertEquals("The amount must lie between 50 and 250", refusal(cashOut.fintegrateBankTransfer(transfer)));
        transfer.amount = "100";
        assertEquals(200, ((FundsAnswer) await(cashOut.fintegrateBankTransfer(transfer))).balance.intValue());

        // The OTP path takes two calls: the first makes the server record a code, which the test
        // reads back from sentCodes and sends in the second. After both, the balance has fallen by
        // the 30 requested, from 200 to 170.
        OtpFnbEWalletParams otp = new OtpFnbEWalletParams();
        otp.token = "tok-1";
        otp.phone = "+255700";
        otp.amount = "30";
        await(cashOut.otpFnbEWallet(otp));
        OtpCodeCashOut code = new OtpCodeCashOut();
        code.token = "tok-1";
        code.phone = "+255700";
        code.code = backend.funds.sentCodes.get(0).get("code").getAsString();
        assertEquals(170, ((FundsAnswer) await(cashOut.otpFnbEWalletCodeCashOut(code))).balance.intValue());
    }
}
