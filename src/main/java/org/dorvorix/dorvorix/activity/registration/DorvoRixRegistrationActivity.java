package org.dorvorix.dorvorix.activity.registration;

import java.util.Map;

import org.dorvorix.core.activity.registration.RegistrationActivity;
import org.dorvorix.core.model.registration.RegistrationStep;

public class DorvoRixRegistrationActivity extends RegistrationActivity {
    static {
        initSteps();
    }
    // After the mobile phone number step, go straight to the basic info step
    @Override
    public void onStepComplete(RegistrationStep step, Map registrationData) {
       // The phone number step never reaches the base handler, so registrationData is not passed
       // on for that step; every other step is handled by the base class.
       if (step == RegistrationStep.MOBILE_PHONE_NUMBER_FRAGMENT){
           switchToFragment(RegistrationStep.BASIC_INFO_FRAGMENT, true);
       }else{
           super.onStepComplete(step, registrationData);
       }

    }
}
