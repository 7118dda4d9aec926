// Stand-in of the framework's operation service interface.
package kd.tmc.fbp.business.opservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;

public interface ITmcBizOppService {
    void process(DynamicObject[] bills) throws KDException;
}
