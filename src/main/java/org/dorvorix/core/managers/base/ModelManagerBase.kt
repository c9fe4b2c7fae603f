package org.dorvorix.core.managers.base

import org.dorvorix.core.model.converters.IModelConverter

/**
 * Base of the legacy managers that turn server entities into models with their converter.
 */
abstract class ModelManagerBase<Model, Entity> {

    abstract fun getConverter(): IModelConverter<Model, Entity>
}
