package org.dorvorix.core.model.converters

/**
 * Marks the legacy converter between a server entity and its model.
 */
interface IModelConverter<Model, Entity>
