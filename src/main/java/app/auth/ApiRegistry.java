/*
 * Builds three lookup tables keyed by Class and publishes them as public static fields for other
 * code to read; nothing in this class reads them back. typeIndexMap gets most of its entries
 * through numbered helper calls and one direct put. handlerMap gives each screen or data class a
 * one-element list holding a numbered binder. processorMap gives each strategy class one instance
 * of itself. The class is abstract and never instantiated, so all of its state is static.
 */
package app.auth;

import account.AccountInfo;
import account.AddressInfo;
import account.BalanceInfo;
import account.ContactInfo;
import account.ProfileInfo;

import activation.ActivationInfoFragment;

import activationdetails.ActivationDetailsFragment;

import bets.BetInfo;

import change.ChangeDetailsFragment;
import change.ChangeInfoFragment;
import change.ChangeRequestFragment;
import change.ChangeResultFragment;
import change.ForgotPinFragment;

import com.evtario.sportpesa.authmodule.ui.BlockedAccountActivity;
import com.evtario.sportpesa.authmodule.ui.forgot_user.ForgotUserActivity;
import com.evtario.sportpesa.authmodule.ui.rega.StartPlayingActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_ke.RegistrationKEActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_tz.RegistrationTZActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.ConfirmSection;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.DocumentsSection;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.PhotoSection;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationZAActivity;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.SummarySection;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.TermsSection;
import com.evtario.sportpesa.authmodule.ui.registration_iom.RegistrationIoMActivity;

import contact.ContactDialogFragment;

import credentials.LoginParams;

import currency.CurrencyInfo;
import currency.CurrencyUpdate;

import deposit.DepositInfo;

import dialogs.CancelDialogFragment;
import dialogs.DialogHandler;
import app.lanmetro.PatternVerifyDialogs;
import app.lanmetro.TermsDialogFragment;

import documents.DocumentDetails;
import documents.DocumentInfo;

import extra.ExtraInfo;

import ee.FingerprintPromptDialog;

import help.HelpDetails;
import help.HelpInfo;

import java.util.Arrays;
import java.util.HashMap;

import login.BaseRequest;
import login.LoginRequest;

import migration.MigrationInfoFragment;

import migrationdetails.MigrationDetailsFragment;

import pattern.PatternState;

import app.pattern.PatternDialogFragment;

import phone.CountryInfo;
import phone.PhoneInfo;

import profile.ContactDetails;
import profile.PersonalInfo;
import profile.ProfileStatus;
import profile.ProfileUpdate;
import profile.VerificationInfo;

import recovery.ErrorInfo;
import recovery.ForgotInfo;
import recovery.AuthViewStateProvider;
import recovery.RecoveryStep;
import recovery.ResetPassword;

import registration.RegistrationBaseFragment;
import registration.RegistrationStepFragment;
import registration.RegistrationSummaryFragment;
import app.registration.RegistrationTcFragment;

import rules.RulesInfo;
import rules.RulesUpdate;

import session.SessionResponse;

import settings.DeviceInfo;
import settings.LimitInfo;
import settings.ProfileSettings;

import signin.LoginResult;

import terms.BonusInfo;
import terms.PromoInfo;
import terms.PromoUpdate;
import terms.TermsInfo;
import terms.TermsUpdate;
import terms.WelcomeInfo;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import transfer.TransferDetails;
import transfer.TransferHandler;
import transfer.TransferInfo;
import transfer.WalletDetails;
import transfer.WalletInfo;

import usersettings.SettingsInfo;

/**
 * The auth module's Moxy registry, which MoxyReflector takes in: presenter class to view-state
 * provider (typeIndexMap), view class to presenter binders (handlerMap), strategy class to its
 * instance (processorMap). The static block fills them once when the class loads.
 */
public abstract class ApiRegistry {

    /**
     * Raw HashMap with no type parameters, so the compiler checks neither keys nor values and
     * readers must cast what they get back. The field is not final, so any code can assign a
     * different map after the static block has run.
     */
    public static HashMap typeIndexMap;
    /**
     * Each value is a List made by Arrays.asList over a one-element array, so it is fixed-size.
     * add or remove on it throws UnsupportedOperationException; set on index 0 still works.
     */
    public static HashMap handlerMap;
    /**
     * Maps each strategy Class to the single instance created here, so every lookup of the same
     * class returns that same shared object rather than a new one.
     */
    public static HashMap processorMap;

    // Class-keyed lookup tables, filled once when the class loads.
    static {
        // The map is created before the first helper call, which receives it as an argument; if
        // the two were swapped, the calls would be handed null.
        typeIndexMap = new HashMap<>();
        // The first thirty classes go through s with indices 0 to 29, numbered in line order with
        // no gaps, and no class is repeated anywhere in this map's setup.
        com.wdullaer.materialdatetimepicker.time.d_2.s(0, typeIndexMap, BaseRequest.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(1, typeIndexMap, LoginRequest.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(2, typeIndexMap, SessionResponse.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(3, typeIndexMap, AccountInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(4, typeIndexMap, ProfileInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(5, typeIndexMap, ContactInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(6, typeIndexMap, AddressInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(7, typeIndexMap, BalanceInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(8, typeIndexMap, BetInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(9, typeIndexMap, DepositInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(10, typeIndexMap, LoginParams.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(11, typeIndexMap, LoginResult.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(12, typeIndexMap, PatternState.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(13, typeIndexMap, ProfileStatus.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(14, typeIndexMap, ProfileUpdate.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(15, typeIndexMap, PersonalInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(16, typeIndexMap, VerificationInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(17, typeIndexMap, ContactDetails.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(18, typeIndexMap, CountryInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(19, typeIndexMap, PhoneInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(20, typeIndexMap, CurrencyInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(21, typeIndexMap, CurrencyUpdate.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(22, typeIndexMap, TermsInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(23, typeIndexMap, TermsUpdate.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(24, typeIndexMap, WelcomeInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(25, typeIndexMap, BonusInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(26, typeIndexMap, PromoInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(27, typeIndexMap, PromoUpdate.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(28, typeIndexMap, ErrorInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.s(29, typeIndexMap, ForgotInfo.class);
        // From here the helper changes to x and the numbering starts again at 0, so the same
        // number appears twice: 0 goes with BaseRequest through s and with RecoveryStep through x.
        // Within each helper the numbers run without gaps.
        com.wdullaer.materialdatetimepicker.time.d_2.x(0, typeIndexMap, RecoveryStep.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(1, typeIndexMap, ResetPassword.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(2, typeIndexMap, DeviceInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(3, typeIndexMap, LimitInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(4, typeIndexMap, ProfileSettings.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(5, typeIndexMap, RulesInfo.class);
        com.wdullaer.materialdatetimepicker.time.d_2.x(6, typeIndexMap, RulesUpdate.class);
        // ExtraInfo follows RulesUpdate at 6. It is added with a plain put and an AuthViewStateProvider(7)
        // value.
        typeIndexMap.put(ExtraInfo.class,
                new AuthViewStateProvider(7));
        // Filled after typeIndexMap is complete. All 40 keys are distinct classes, so no put
        // overwrites an earlier entry.
        handlerMap = new HashMap<>();
        // DialogHandler takes a running number from 0 to 29 across the thirty keys that use it,
        // one number per key class, in line order.
        handlerMap.put(BlockedAccountActivity.class,
                Arrays.asList(new Object[]{new DialogHandler(0)}));
        handlerMap.put(CancelDialogFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(1)}));
        handlerMap.put(TermsDialogFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(2)}));
        handlerMap.put(PatternVerifyDialogs.class,
                Arrays.asList(new Object[]{new DialogHandler(3)}));
        handlerMap.put(ContactDialogFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(4)}));
        handlerMap.put(ChangeInfoFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(5)}));
        handlerMap.put(ChangeRequestFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(6)}));
        handlerMap.put(ChangeResultFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(7)}));
        handlerMap.put(ForgotPinFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(8)}));
        handlerMap.put(ChangeDetailsFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(9)}));
        handlerMap.put(ForgotUserActivity.class,
                Arrays.asList(new Object[]{new DialogHandler(10)}));
        handlerMap.put(ActivationInfoFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(11)}));
        handlerMap.put(ActivationDetailsFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(12)}));
        handlerMap.put(FingerprintPromptDialog.class,
                Arrays.asList(new Object[]{new DialogHandler(13)}));
        handlerMap.put(PatternDialogFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(14)}));
        // The registration entries continue the same DialogHandler numbering from 15. The ZA
        // section classes take 24, 25, 27, 28 and 29, with RegistrationZAActivity at 26 between
        // them.
        handlerMap.put(RegistrationBaseFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(15)}));
        handlerMap.put(RegistrationStepFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(16)}));
        handlerMap.put(RegistrationSummaryFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(17)}));
        handlerMap.put(RegistrationTcFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(18)}));
        handlerMap.put(
                StartPlayingActivity.class,
                Arrays.asList(new Object[]{new DialogHandler(19)}));
        handlerMap.put(
                RegistrationKEActivity.class,
                Arrays.asList(new Object[]{new DialogHandler(20)}));
        handlerMap.put(MigrationInfoFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(21)}));
        handlerMap.put(MigrationDetailsFragment.class,
                Arrays.asList(new Object[]{new DialogHandler(22)}));
        handlerMap.put(
                RegistrationTZActivity.class,
                Arrays.asList(new Object[]{new DialogHandler(23)}));
        handlerMap.put(
                TermsSection.class,
                Arrays.asList(new Object[]{new DialogHandler(24)}));
        handlerMap.put(
                DocumentsSection.class,
                Arrays.asList(new Object[]{new DialogHandler(25)}));
        handlerMap.put(RegistrationZAActivity.class,
                Arrays.asList(new Object[]{new DialogHandler(26)}));
        handlerMap.put(
                PhotoSection.class,
                Arrays.asList(new Object[]{new DialogHandler(27)}));
        handlerMap.put(
                SummarySection.class,
                Arrays.asList(new Object[]{new DialogHandler(28)}));
        handlerMap.put(
                ConfirmSection.class,
                Arrays.asList(new Object[]{new DialogHandler(29)}));
        // TransferHandler starts its own count at 0 and covers the last ten keys with 0 to 9, so 0
        // also appears with DialogHandler for BlockedAccountActivity. The next unused numbers are
        // 30 for DialogHandler and 10 for TransferHandler.
        handlerMap.put(TransferInfo.class,
                Arrays.asList(new Object[]{new TransferHandler(0)}));
        handlerMap.put(TransferDetails.class,
                Arrays.asList(new Object[]{new TransferHandler(1)}));
        handlerMap.put(WalletInfo.class,
                Arrays.asList(new Object[]{new TransferHandler(2)}));
        handlerMap.put(WalletDetails.class,
                Arrays.asList(new Object[]{new TransferHandler(3)}));
        handlerMap.put(
                DocumentInfo.class,
                Arrays.asList(new Object[]{new TransferHandler(4)}));
        handlerMap.put(
                DocumentDetails.class,
                Arrays.asList(new Object[]{new TransferHandler(5)}));
        // RegistrationIoMActivity sits among the TransferHandler entries at 6, not with the other
        // registration activities under DialogHandler.
        handlerMap.put(
                RegistrationIoMActivity.class,
                Arrays.asList(new Object[]{new TransferHandler(6)}));
        handlerMap.put(HelpInfo.class,
                Arrays.asList(new Object[]{new TransferHandler(7)}));
        handlerMap.put(HelpDetails.class,
                Arrays.asList(new Object[]{new TransferHandler(8)}));
        handlerMap.put(SettingsInfo.class,
                Arrays.asList(new Object[]{new TransferHandler(9)}));
        // Five entries, each keyed by the class of the instance stored under it, so a lookup by
        // strategy class returns an object of exactly that class.
        processorMap = new HashMap<>();
        processorMap.put(AddToEndStrategy.class, new AddToEndStrategy());
        processorMap.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        processorMap.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        processorMap.put(SkipStrategy.class, new SkipStrategy());
        processorMap.put(SingleStateStrategy.class, new SingleStateStrategy());
    }
}
