// Stand-in of the framework's validator base.
package kd.tmc.fbp.business.validate;

import kd.bos.entity.validate.AbstractValidator;

public abstract class AbstractTmcBizOppValidator extends AbstractValidator {
}
